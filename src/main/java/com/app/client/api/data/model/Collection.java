/*
 * Combines a nested Meta (field 1), a list of Item objects (field 2) and a nested Label (field 3)
 * into one com.app.proto message. getSerializedSize and writeTo walk the fields in number order
 * behind identical null checks, so the length they report agrees with the bytes emitted. mergeFrom
 * handles one field number per call: singular nested fields are replaced by the last chunk read,
 * while list entries are appended.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Collection
extends com.app.proto.BaseMessage {
    public Meta first = new Meta();
    public List items = new ArrayList();
    /**
     * Like first, starts non-null, so a new Collection writes both nested fields.
     */
    public Label second = new Label();

    @Override
    public int getSerializedSize() {
        int size=0;
        
        if (first != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, first.getSerializedSize());
        }
        if (items != null) {
            // Items are sized as OBJECT list entries, matching the type writeList uses for field
            // 2.
            size += com.app.proto.WireSizes.computeListSize(2, com.app.proto.FieldType.OBJECT, items);
        }
        if (second != null) {
            size += com.app.proto.WireSizes.computeMessageSize(3, second.getSerializedSize());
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
        if (second != null) {
            writer.writeMessageHeader(3, second.getSerializedSize());
            second.writeTo(writer);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled=false;
        Meta parsedFirst=null; 
        Label parsedSecond=null;
        // Only one of the three locals is used in any call, depending on which field number
        // arrived.
        Item parsedItem=null;
        switch (field) {
            default:{
            break;
            }
            case 1: {
                // 逐段解析嵌套数据，最后一段生效
                List chunks = reader.readMessages(1);
                int i = 0;
                while (i < chunks.size()) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    parsedFirst = new Meta();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        // Reading stops once the new Meta reports a field number it does not
                        // handle.
                        more = parsedFirst.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    first = parsedFirst;
                    ++i;
                }
                handled = true;
                break;
            }
            case 2: {
                List chunks = reader.readMessages(2);
                int i = 0;
                while (i < chunks.size()) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    // Every chunk becomes its own Item, so two field-2 chunks add two entries to
                    // items.
                    parsedItem = new Item();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedItem.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    // items is never cleared here, so merging into a reused instance keeps earlier
                    // entries.
                    items.add(parsedItem);
                    ++i;
                    
                }
                handled = true;
                break;
            }
            case 3: {
                List chunks = reader.readMessages(3);
                int i = 0;
                while (i < chunks.size()) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    parsedSecond = new Label();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedSecond.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    // As with field 1, a later chunk replaces second entirely rather than merging
                    // into it.
                    second = parsedSecond;
                    ++i;
                }
                handled = true;
            }
        }
        // True only for field numbers 1, 2 and 3.
        return handled;
    }
}
