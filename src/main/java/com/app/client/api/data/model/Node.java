/*
 * Serializes a message of two optional strings. getSerializedSize counts and writeTo writes the
 * same fields under the same null checks, so the size reported always matches what is written.
 * mergeFrom fills one field per call as the reader hands it field numbers.
 */
package com.app.client.api.data.model;

import java.io.IOException;

/**
 * The session: uuid string at field 1 and token string at field 2. A null string is neither
 * counted nor written.
 */
public final class Node
extends com.app.proto.BaseMessage {
    public String uuid = null;
    public String token = null;

    @Override
    public int getSerializedSize() {
        // With uuid set and token null, only the field 1 term is added; with both null the size is
        // 0.
        int size = 0;
        if (uuid != null) {
            size += com.app.proto.WireSizes.computeStringSize(1, uuid);
        }
        if (token != null) {
            size += com.app.proto.WireSizes.computeStringSize(2, token);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (uuid != null) {
            writer.writeString(1, uuid);
        }
        if (token != null) {
            writer.writeString(2, token);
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
                // A repeated field 1 overwrites the earlier value, so the last one read wins.
                uuid = reader.readString(field);
                handled = true;
                break;
            }
            case 2: {
                token = reader.readString(field);
                handled = true;
                break;
            }
        }
        return handled;
    }
}
