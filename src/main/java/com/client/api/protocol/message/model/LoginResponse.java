/*
 * Holds the login reply: a nested status message followed by six optional strings describing the
 * session and the user. writeTo emits the status as a length-prefixed nested message, so its size
 * is computed before its bytes are written, and then writes the strings in field order. mergeFrom
 * is driven by a caller that passes each field number in turn, and a nested status is decoded from
 * its own byte chunks with a fresh reader. Size and write skip the same null fields, which keeps
 * the two in step.
 */
package com.client.api.protocol.message.model;

import com.app.client.api.data.model.Meta;

import java.io.IOException;
import java.util.List;

/**
 * Login reply: the status Meta at field 1 (66048 logged in, 66049 unknown user, 66050 wrong
 * password), then the session uuid and token, the push alias, nickname, email and avatar URL as
 * strings at fields 2 to 7.
 */
public final class LoginResponse
extends com.app.proto.BaseMessage {
    /**
     * status starts as an empty Meta rather than null, so a freshly built reply still counts and
     * writes field 1 unless a caller sets it to null.
     */
    public Meta status = new Meta();
    public String uuid = null;
    public String token = null;
    public String jpushId = null;
    public String nickname = null;
    public String email = null;
    public String avatarUrl = null;

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (status != null) {
            // The nested size is counted from status.getSerializedSize(), the same figure
            // writeMessageHeader later puts in front of it, so any change to how Meta encodes
            // changes both together.
            size += com.app.proto.WireSizes.computeMessageSize(1, status.getSerializedSize());
        }
        if (uuid != null) {
            size += com.app.proto.WireSizes.computeStringSize(2, uuid);
        }
        if (token != null) {
            size += com.app.proto.WireSizes.computeStringSize(3, token);
        }
        if (jpushId != null) {
            size += com.app.proto.WireSizes.computeStringSize(4, jpushId);
        }
        if (nickname != null) {
            size += com.app.proto.WireSizes.computeStringSize(5, nickname);
        }
        if (email != null) {
            size += com.app.proto.WireSizes.computeStringSize(6, email);
        }
        if (avatarUrl != null) {
            size += com.app.proto.WireSizes.computeStringSize(7, avatarUrl);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (status != null) {
            // The length given in the header must equal what status.writeTo then emits, which
            // holds as long as status is not changed between the two calls.
            writer.writeMessageHeader(1, status.getSerializedSize());
            status.writeTo(writer);
        }
        if (uuid != null) {
            writer.writeString(2, uuid);
        }
        if (token != null) {
            writer.writeString(3, token);
        }
        if (jpushId != null) {
            writer.writeString(4, jpushId);
        }
        if (nickname != null) {
            writer.writeString(5, nickname);
        }
        if (email != null) {
            writer.writeString(6, email);
        }
        if (avatarUrl != null) {
            writer.writeString(7, avatarUrl);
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
                // readMessages(1) hands back the raw bytes of each field-1 occurrence as a list;
                // an empty list leaves the current status in place while the field is still
                // reported as handled.
                List chunks = reader.readMessages(1);
                // Each chunk is parsed into a new Meta, so only the last chunk is kept in status.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    Meta parsedStatus = new Meta();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    // The inner loop runs until Meta.mergeFrom returns false for a field number it
                    // does not handle, so the chunk reader and Meta decide where the nested
                    // message stops.
                    while (more) {
                        more = parsedStatus.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    status = parsedStatus;
                }
                handled = true;
                break;
            }
            case 2: {
                uuid = reader.readString(field);
                handled = true;
                break;
            }
            case 3: {
                token = reader.readString(field);
                handled = true;
                break;
            }
            case 4: {
                jpushId = reader.readString(field);
                handled = true;
                break;
            }
            case 5: {
                nickname = reader.readString(field);
                handled = true;
                break;
            }
            case 6: {
                email = reader.readString(field);
                handled = true;
                break;
            }
            case 7: {
                avatarUrl = reader.readString(field);
                handled = true;
                break;
            }
        }
        return handled;
    }
}
