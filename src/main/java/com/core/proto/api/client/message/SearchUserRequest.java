/*
 * Sends one optional search keyword as a string at field 1. With a null keyword, both size and
 * write skip the field, giving size 0 and only the writeEnd call. mergeFrom stores a keyword it
 * reads and declines every other field number.
 */
package com.core.proto.api.client.message;

import java.io.IOException;

/**
 * User search request: the keyword at field 1 (searchUser.do).
 */
public final class SearchUserRequest
extends com.app.proto.BaseMessage {
    public String keyword = null;

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (keyword != null) {
            size += com.app.proto.WireSizes.computeStringSize(1, keyword);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (keyword != null) {
            writer.writeString(1, keyword);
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
                // A repeated field 1 overwrites the keyword, so only the last value survives.
                keyword = reader.readString(field);
                handled = true;
                break;
            }
        }
        return handled;
    }
}
