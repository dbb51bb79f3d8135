/*
 * Holds two nested messages, a Meta in field 1 and a Label in field 2, and moves them to and from
 * the com.app.proto wire format. getSerializedSize adds the framed size of each non-null field,
 * and writeTo writes the same fields with a header carrying that size, so both must see the same
 * values. mergeFrom takes one field number per call.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.List;

public final class Pair
extends com.app.proto.BaseMessage {
    public Meta first = new Meta();
    /**
     * Both fields start non-null, so a new Pair serializes two empty nested messages.
     */
    public Label second = new Label();

    @Override
    public int getSerializedSize() {
        int size=0;
        if (first != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, (first.getSerializedSize()));
        }
        if (second != null) {
            size += com.app.proto.WireSizes.computeMessageSize(2, (second.getSerializedSize()));
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (first != null) {
            // The header's size comes from a second getSerializedSize call on first, which must
            // match what first.writeTo writes next.
            writer.writeMessageHeader(1, first.getSerializedSize());
            first.writeTo(writer);
        }
        if (second != null) {
            writer.writeMessageHeader(2, second.getSerializedSize());
            second.writeTo(writer);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled = false;
        Meta parsedFirst=null;
        Label parsedSecond = null;
        switch (field) {
            default:
                break;
                
            case 1: {
                // 逐段解析嵌套数据，最后一段生效
                List chunks = reader.readMessages(1);
                int i = 0;
                // Chunks A then B for field 1 leave first as B's Meta; no chunks leave first
                // unchanged.
                while (i < chunks.size()) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    parsedFirst = new Meta();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedFirst.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    first = parsedFirst;
                    i=i+1;
                }
                handled = true;
                break;
            }
            
            case 2: {
                List chunks = reader.readMessages(2);
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    // A new Label per chunk means the last chunk fully replaces second instead of
                    // merging fields into it.
                    parsedSecond = new Label();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedSecond.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    second = parsedSecond;
                }
                handled = true;
            }
        }
        return handled;
    }
}
