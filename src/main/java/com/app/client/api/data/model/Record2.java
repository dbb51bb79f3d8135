/*
 * Encodes a nested Node head (field 1), an optional title string (field 2) and a list of string
 * tags (field 3) with the com.app.proto message base. Writing follows field-number order and skips
 * null fields with the same checks getSerializedSize uses. mergeFrom handles one field number per
 * call and returns false for unknown ones.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Record2
extends com.app.proto.BaseMessage {
    public Node head = new Node();
    public String title = null;
    /**
     * Only ever appended to here, never cleared, so reusing an instance for parsing keeps prior
     * tags.
     */
    public List tags = new ArrayList();

    @Override
    public int getSerializedSize() {
            int size=0;
        if (head != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, (head.getSerializedSize()));
        }
        if (title != null) {
            size += com.app.proto.WireSizes.computeStringSize(2, title);
        }
        if (tags != null) {
            size += com.app.proto.WireSizes.computeListSize(3, com.app.proto.FieldType.STRING, tags);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (head != null) {
            writer.writeMessageHeader(1, head.getSerializedSize());
            head.writeTo(writer);
        }
        if (title != null) {
            writer.writeString(2, title);
        }
        if (tags != null) {
            writer.writeList(3, com.app.proto.FieldType.STRING, tags);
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
                // Each chunk is parsed into a fresh Node and replaces head, so only the last
                // chunk's content survives.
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
                // Singular: a repeated field 2 overwrites the earlier title.
                title = reader.readString(field);
                handled = true;
                break;
            }
            case 3: {
                // Repeated: strings x, y, x read in turn give tags [x, y, x].
                tags.add(reader.readString(field));
                handled = true;
            }
        }
        return handled;
    }
}
