/*
 * Carries the two login credentials as optional strings and encodes or decodes them through the
 * shared message writer and reader. getSerializedSize and writeTo skip the same null fields, so
 * the reported size matches what is written. mergeFrom is called once per field number by a
 * reading loop and reports whether it consumed that field.
 */
package com.client.api.protocol.message.model;

import java.io.IOException;

/**
 * Login request: the user name at field 1 and the password at field 2 (login.do).
 */
public final class LoginRequest
extends com.app.proto.BaseMessage {
    public String username = null;
    public String password = null;

    @Override
    public int getSerializedSize() {
        // A null field adds nothing here, so a request with both fields null has size 0.
        int size = 0;
        if (username != null) {
            size += com.app.proto.WireSizes.computeStringSize(1, username);
        }
        if (password != null) {
            size += com.app.proto.WireSizes.computeStringSize(2, password);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (username != null) {
            writer.writeString(1, username);
        }
        if (password != null) {
            writer.writeString(2, password);
        }
        // Fields go out in field-number order, and writeEnd follows the last one whichever fields
        // were set.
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
                password = reader.readString(field);
                handled = true;
                break;
            }
        }
        return handled;
    }
}
