/*
 * Carries a profile change: the session Node as nested field 1 plus optional nickname and
 * signature strings. Both passes skip null fields in the same way and put the Node's own size in
 * front of it, so the computed size equals the bytes written. mergeFrom takes one field per call,
 * parsing Node chunks with a separate reader and storing strings directly; unknown numbers return
 * false.
 */
package com.core.protocol.client.model.message;

import com.app.client.api.data.model.Node;

import java.io.IOException;
import java.util.List;

/**
 * Profile update request (update.do): the session Node at field 1, nickname at field 2 and
 * signature at field 3.
 */
public final class UpdateInfoRequest
extends com.app.proto.BaseMessage {
    public Node head = new Node();
    /**
     * Null means the field is left out of the request; an empty string is still sent as field 2 or
     * 3.
     */
    public String nickname = null;
    public String signature = null;

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (head != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, head.getSerializedSize());
        }
        if (nickname != null) {
            size += com.app.proto.WireSizes.computeStringSize(2, nickname);
        }
        if (signature != null) {
            size += com.app.proto.WireSizes.computeStringSize(3, signature);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (head != null) {
            // The header length comes from a fresh getSerializedSize call, so head must not change
            // between the header and its writeTo.
            writer.writeMessageHeader(1, head.getSerializedSize());
            head.writeTo(writer);
        }
        if (nickname != null) {
            writer.writeString(2, nickname);
        }
        if (signature != null) {
            writer.writeString(3, signature);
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
                List chunks = reader.readMessages(1);
                // Each chunk is parsed into a new Node, so only the last chunk is kept in head.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    Node parsedHead = new Node();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedHead.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    head = parsedHead;
                }
                handled = true;
                break;
            }
            case 2: {
                // A later field 2 or 3 replaces an earlier one, so only the last nickname and
                // signature read are kept.
                nickname = reader.readString(field);
                handled = true;
                break;
            }
            case 3: {
                signature = reader.readString(field);
                handled = true;
                break;
            }
        }
        return handled;
    }
}
