/*
 * Packs a picture upload: the session Node as a nested message, the encoded image as a bytes field
 * and a list of identifiers as repeated strings. Size and write walk the same three fields with
 * the same null checks, and the Node goes out behind a length header taken from its own
 * getSerializedSize. Decoding keeps the last head chunk, replaces image on each field-2 occurrence
 * and appends one string per field-3 occurrence.
 */
package com.core.protocol.client.model.message;

import com.app.client.api.data.model.Node;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture send request (userPicture/send.do): the session Node at field 1, the picture as
 * Base64 text bytes at field 2 and the receivers' identifiers as repeated strings at field 3.
 */
public final class SendPictureRequest
extends com.app.proto.BaseMessage {
    public Node head = new Node();
    /**
     * Null leaves field 2 out entirely, while an empty ByteString is still written.
     */
    public ByteString image = null;
    public List pictureIds = new ArrayList();

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (head != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, head.getSerializedSize());
        }
        if (image != null) {
            size += com.app.proto.WireSizes.computeBytesSize(2, image);
        }
        if (pictureIds != null) {
            // Every entry of pictureIds is counted as a STRING, and writeList below uses the same
            // type so both passes agree.
            size += com.app.proto.WireSizes.computeListSize(3, com.app.proto.FieldType.STRING, pictureIds);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (head != null) {
            writer.writeMessageHeader(1, head.getSerializedSize());
            head.writeTo(writer);
        }
        if (image != null) {
            writer.writeBytes(2, image);
        }
        if (pictureIds != null) {
            writer.writeList(3, com.app.proto.FieldType.STRING, pictureIds);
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
                image = reader.readBytes(field);
                handled = true;
                break;
            }
            case 3: {
                // Each occurrence is read as one string and appended, so identifiers arrive in
                // stream order and add to whatever pictureIds already held; merging a stream with
                // "a" and "b" into the same object twice leaves four entries.
                pictureIds.add(reader.readString(field));
                handled = true;
                break;
            }
        }
        return handled;
    }
}
