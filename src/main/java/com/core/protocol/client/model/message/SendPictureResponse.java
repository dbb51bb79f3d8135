/*
 * Holds the reply to a picture send as a single nested status Meta at field 1. Size and write both
 * hinge on status.getSerializedSize(), which supplies the length header before Meta writes its own
 * fields. mergeFrom consumes field 1 by parsing each raw chunk into a fresh Meta through a
 * dedicated reader, and returns false for any other number so the caller stops reading.
 */
package com.core.protocol.client.model.message;

import com.app.client.api.data.model.Meta;

import java.io.IOException;
import java.util.List;

/**
 * Picture send reply: the status Meta at field 1 (0x20100 sent).
 */
public final class SendPictureResponse
extends com.app.proto.BaseMessage {
    /**
     * The default empty Meta keeps status non-null after decoding a reply that lacks field 1.
     */
    public Meta status = new Meta();

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (status != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, status.getSerializedSize());
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (status != null) {
            writer.writeMessageHeader(1, status.getSerializedSize());
            status.writeTo(writer);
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
                // With an empty chunk list, no Meta is built and status is unchanged, but the
                // field still counts as handled.
                List chunks = reader.readMessages(1);
                // Each chunk is parsed into a new Meta, so only the last chunk is kept in status.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    Meta parsedStatus = new Meta();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedStatus.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    status = parsedStatus;
                }
                handled = true;
                break;
            }
        }
        return handled;
    }
}
