/*
 * Builds the registration payload: three optional strings, two numeric fields that are always
 * present, and an optional installation id. getSerializedSize and writeTo visit the fields in the
 * same order with the same null checks, so the counted size matches the written bytes. mergeFrom
 * reads one field per call, storing each scalar directly, and returns false on an unrecognised
 * number to end the caller's loop.
 */
package com.core.proto.api.client.message;

import java.io.IOException;

/**
 * Register request (register.do): user name, nickname and password at fields 1 to 3, the
 * request index (int) at field 4, the last request time (long) at field 5 and the installation id
 * at field 6.
 */
public final class RegisterRequest
extends com.app.proto.BaseMessage {
    public String username = null;
    public String nickname = null;
    public String password = null;
    /**
     * requestIndex and lastRequestTime have no unset state; 0 is sent like any other value, so a
     * request that never sets them still carries fields 4 and 5 holding 0.
     */
    public int requestIndex = 0;
    public long lastRequestTime = 0L;
    public String installationId = null;

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (username != null) {
            size += com.app.proto.WireSizes.computeStringSize(1, username);
        }
        if (nickname != null) {
            size += com.app.proto.WireSizes.computeStringSize(2, nickname);
        }
        if (password != null) {
            size += com.app.proto.WireSizes.computeStringSize(3, password);
        }
        // requestIndex and lastRequestTime are always counted and written, even at 0.
        size += com.app.proto.WireSizes.computeIntSize(4, requestIndex);
        size += com.app.proto.WireSizes.computeLongSize(5, lastRequestTime);
        if (installationId != null) {
            size += com.app.proto.WireSizes.computeStringSize(6, installationId);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (username != null) {
            writer.writeString(1, username);
        }
        if (nickname != null) {
            writer.writeString(2, nickname);
        }
        if (password != null) {
            writer.writeString(3, password);
        }
        // Written unconditionally to match the unconditional size terms above; guarding only one
        // side would make the counted size disagree with the written bytes.
        writer.writeInt(4, requestIndex);
        writer.writeLong(5, lastRequestTime);
        if (installationId != null) {
            writer.writeString(6, installationId);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled = false;
        switch (field) {
            // Unknown field numbers leave handled false, which ends the caller's read loop.
            default:
                break;
            case 1: {
                username = reader.readString(field);
                handled = true;
                break;
            }
            case 2: {
                nickname = reader.readString(field);
                handled = true;
                break;
            }
            case 3: {
                password = reader.readString(field);
                handled = true;
                break;
            }
            case 4: {
                // readInt and readLong replace any earlier value, so if field 4 or 5 appears
                // twice, the later occurrence wins.
                requestIndex = reader.readInt(field);
                handled = true;
                break;
            }
            case 5: {
                lastRequestTime = reader.readLong(field);
                handled = true;
                break;
            }
            case 6: {
                // installationId stays null when field 6 is absent, and writeTo then leaves it out
                // again.
                installationId = reader.readString(field);
                handled = true;
                break;
            }
        }
        return handled;
    }
}
