/*
 * Wraps one nested Meta as field 1 of a com.app.proto message. getSerializedSize and writeTo both
 * skip the field when value is null, so size and output agree. mergeFrom consumes field 1 and
 * returns false for every other number.
 */
package com.app.client.api.data.model;

import java.io.IOException;
import java.util.List;

public final class Holder2
extends com.app.proto.BaseMessage {
    /**
     * Starts as an empty Meta, so a new Holder2 writes field 1 with that Meta's size.
     */
    public Meta value = new Meta();

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (value != null) {
            size += com.app.proto.WireSizes.computeMessageSize(1, (value.getSerializedSize()));
        }
        return size;
    }

    @Override
    public void writeTo(com.app.proto.MessageWriter writer) throws IOException {
        if (value != null) {
            writer.writeMessageHeader(1, value.getSerializedSize());
            value.writeTo(writer);
        }
        writer.writeEnd();
    }

    @Override
    public boolean mergeFrom(com.app.proto.MessageReader reader, int field) throws IOException {
        boolean handled = false;
        Meta parsedValue=null;
        switch (field) {
            default: {
                break;
            }
            case 1: {
                // 逐段解析嵌套数据，最后一段生效
                List chunks = reader.readMessages(1);
                int i = 0;
                // Each chunk is parsed into a new Meta that replaces value; the loop over a
                // chunk's fields ends when that Meta's mergeFrom returns false.
                while (i < chunks.size()) {
                    byte[] bytes = (byte[]) chunks.get(i);
                    parsedValue = new Meta();
                    com.app.proto.MessageReader chunkReader = new com.app.proto.MessageReader(bytes, readerConfig);
                    boolean more = true;
                    while (more) {
                        more = parsedValue.mergeFrom(chunkReader, chunkReader.readFieldNumber());
                    }
                    value = parsedValue;
                    ++i;
                }
                handled = true;
            }
        }
        return handled;
    }
}
