/*
 * Stand-in for the outside message runtime the app's model classes are written against (its
 * classes: BaseMessage, MessageReader, MessageWriter, WireSizes, FieldType). The protobuf wire
 * encoding itself is handed on to protobuf-java (CodedInputStream/CodedOutputStream).
 */
package com.app.proto;

import java.io.IOException;

/**
 * A message: sizes, writes and reads its own fields; the runtime does the rest.
 * <p>
 * Reading: {@link #parseFrom} hands each field number from {@link MessageReader#readFieldNumber}
 * to {@link #mergeFrom} until it returns false. mergeFrom returns false for a field it does not
 * know, and readFieldNumber returns 0 (never a field number) at the end of the data, so the end of
 * the data or an unknown field ends the message. Nested messages are read the same way from the
 * chunks of {@link MessageReader#readMessages}.
 */
public abstract class BaseMessage {

    /**
     * Passed on to every MessageReader this message makes (parseFrom and the nested chunks in
     * mergeFrom): when true, bytes fields share the input array instead of copying it
     * (CodedInputStream.enableAliasing).
     */
    protected boolean readerConfig = false;

    /** Bytes writeTo will write, its closing writeEnd included (which writes none). */
    public abstract int getSerializedSize();

    /** Writes the fields that are set, in field order, then writer.writeEnd(). */
    public abstract void writeTo(MessageWriter writer) throws IOException;

    /**
     * Reads the value of one field whose tag the reader has just read. Returns false, reading
     * nothing, when the field number is not one of this message's.
     */
    public abstract boolean mergeFrom(MessageReader reader, int field) throws IOException;

    /** The message in wire format. */
    public byte[] toByteArray() throws IOException {
        byte[] data = new byte[getSerializedSize()];
        MessageWriter writer = new MessageWriter(data);
        writeTo(writer);
        // As protobuf-java does: the sizes and the bytes written must agree.
        writer.output.checkNoSpaceLeft();
        return data;
    }

    /** Reads data into this message, field by field, until the data or the known fields end. */
    public void parseFrom(byte[] data) throws IOException {
        MessageReader reader = new MessageReader(data, readerConfig);
        boolean more = true;
        while (more) {
            more = mergeFrom(reader, reader.readFieldNumber());
        }
    }
}
