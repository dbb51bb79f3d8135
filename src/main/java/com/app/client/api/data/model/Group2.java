/*
 * Stores a nested Meta as field 1 and a list of nested Label messages as field 2 in the
 * com.app.proto wire format. Sizing and writing skip null fields with the same checks, which keeps
 * the length prefix consistent with the output. mergeFrom parses one field number per call.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Group2
extends com.app.proto.BaseMessage {
    public Meta first = new Meta();
    /**
     * Filled by mergeFrom with Label objects, one per field-2 chunk, and written as an OBJECT
     * list.
     */
    public List items = new ArrayList();

    @Override
    public int getSerializedSize() {
        int size=0;
        
        if (first != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, (first.getSerializedSize()));
        }
        if (items != null) {
            size += com.app.proto.WireSizes.computeListSize(2, com.app.proto.FieldType.OBJECT, items);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (first != null) {
            writer.writeMessageHeader(1, first.getSerializedSize());
            first.writeTo(writer);
        }
        if (items != null) {
            writer.writeList(2, com.app.proto.FieldType.OBJECT, items);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled = false;
        Meta parsedFirst=null;
        Label parsedItem=null;
        switch (field) {
            default:{ 
            	break;
            }
            case 1: {
                // 逐段解析嵌套数据，最后一段生效
                List chunks = reader.readMessages(1);
                // With chunks A and B for field 1, first ends up as B's Meta; with none, first
                // keeps its previous value.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    parsedFirst = new Meta();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedFirst.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    first = parsedFirst;
                }
                handled = true;
                break;
            }
            case 2: {
                List chunks = reader.readMessages(2);
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    // A fresh Label per chunk means each list entry is a separate object.
                    parsedItem = new Label();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedItem.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    // Appended, never replacing, so entries keep the order their chunks were read
                    // in.
                    items.add(parsedItem);
                }
                handled = true;
            }
        }
        // Any field number other than 1 or 2 leaves the object untouched and returns false.
        return handled;
    }
}
