/*
 * Carries a nested Node session (field 1), an optional string label (field 2) and a string list
 * tags (field 3) in the com.app.proto wire format. writeTo emits fields in number order and skips
 * any null field, mirroring the checks in getSerializedSize. mergeFrom handles one field number
 * per call and reports false for numbers it does not know.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Bundle3
extends com.app.proto.BaseMessage {
    public Node session = new Node();
    public String label = null;
    /**
     * Starts empty and is only ever appended to by mergeFrom, so parsing into an already used
     * instance keeps its old tags.
     */
    public List tags = new ArrayList();

    @Override
    public int getSerializedSize() {
        int size=0;
        if (session != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, (session.getSerializedSize()));
        }
        if (label != null) {
            size += com.app.proto.WireSizes.computeStringSize(2, label);
        }
        if (tags != null) {
            // Counted as a list of STRING values under field 3, the same type writeList uses
            // below.
            size += com.app.proto.WireSizes.computeListSize(3, com.app.proto.FieldType.STRING, tags);
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (session != null) {
            // The length prefix comes from getSerializedSize, so it must equal the bytes
            // session.writeTo emits.
            writer.writeMessageHeader(1, session.getSerializedSize());
            session.writeTo(writer);
        }
        if (label != null) {
            writer.writeString(2, label);
        }
        if (tags != null) {
            writer.writeList(3, com.app.proto.FieldType.STRING, tags);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled=false;
        // Holds the Node for the chunk being parsed, and is set to a new instance for every chunk.
        Node parsedSession=null;
        switch (field) {
            case 1: {
                // 逐段解析嵌套数据，最后一段生效
                List chunks = reader.readMessages(1);
                // Each chunk is parsed into a fresh Node, so the last chunk replaces session instead
                // of merging into it. With no chunks, session keeps its current value.
                for (int i = 0; i < chunks.size(); ++i) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    parsedSession = new Node();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                    			//当为真的时候，继续执行
                        more = parsedSession.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    session = parsedSession;
                }
                handled = true;
                break;
            }
            case 2: {
                // A repeated field 2 overwrites label, so the last occurrence wins.
                label = reader.readString(field);
                handled = true;
                break;
            }
            case 3: {
                // Each field-3 read appends one string; reading a, b, a yields tags [a, b, a] with
                // the duplicate kept.
                tags.add(reader.readString(field));
                handled = true;
                break;
            }
        }
        return handled;
    }
}
