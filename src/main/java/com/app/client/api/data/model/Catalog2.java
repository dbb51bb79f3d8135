/*
 * Encodes a nested Node head as field 1 and a list of strings items as field 2 using the
 * com.app.proto message base. Size computation and writing check the same fields for null in the
 * same order. mergeFrom consumes one field number per call and returns false for anything besides
 * 1 and 2.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Catalog2
extends com.app.proto.BaseMessage {
    /**
     * Defaults to an empty Node, so field 1 is written even if never parsed.
     */
    public Node head = new Node();
    public List items = new ArrayList();

    @Override
    public int getSerializedSize() {
        int size=0;
        if (head != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, (head.getSerializedSize()));
        }
        if (items != null) {
            size += com.app.proto.WireSizes.computeListSize(2, com.app.proto.FieldType.STRING, items);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (head != null) {
            writer.writeMessageHeader(1, head.getSerializedSize());
            head.writeTo(writer);
        }
        if (items != null) {
            writer.writeList(2, com.app.proto.FieldType.STRING, items);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled=false;
        Node parsedHead=null;
        switch (field) {
            case 1: {
                // 逐段解析嵌套数据，最后一段生效
                List chunks = reader.readMessages(1);
                int i = 0;
                // If field 1 arrives as chunks A then B, head ends as B's Node and A's content is
                // discarded; zero chunks leave head unchanged.
                while (i < chunks.size()) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    parsedHead = new Node();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedHead.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    head = parsedHead;
                    ++i;
                }
                handled = true;
                break;
            }
            case 2: {
                // Appends rather than replaces, so repeated field-2 entries accumulate in arrival
                // order.
                items.add(reader.readString(field));
                handled = true;
            }
        }
        return handled;
    }
}
