/*
 * Stand-in for the outside message runtime the app's model classes are written against (see
 * BaseMessage). Writing is handed on to protobuf-java's CodedOutputStream.
 */
package com.app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.List;

/**
 * Writes messages in wire format into an array of exactly the size the message computed
 * (BaseMessage.toByteArray). A nested message is its writeMessageHeader followed by its writeTo.
 */
public final class MessageWriter {

    final CodedOutputStream output;

    public MessageWriter(byte[] buffer) {
        output = CodedOutputStream.newInstance(buffer);
    }

    public void writeString(int field, String value) throws IOException {
        output.writeString(field, value);
    }

    public void writeInt(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }

    public void writeLong(int field, long value) throws IOException {
        output.writeInt64(field, value);
    }

    public void writeBytes(int field, ByteString value) throws IOException {
        output.writeBytes(field, value);
    }

    /** The tag and length of a nested message of the given size; its writeTo writes the rest. */
    public void writeMessageHeader(int field, int size) throws IOException {
        output.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(size);
    }

    /** Each element as one occurrence of the field: OBJECT elements are BaseMessages. */
    public void writeList(int field, FieldType type, List values) throws IOException {
        for (Object value : values) {
            if (type == FieldType.OBJECT) {
                BaseMessage message = (BaseMessage) value;
                writeMessageHeader(field, message.getSerializedSize());
                message.writeTo(this);
            } else {
                writeString(field, (String) value);
            }
        }
    }

    /** Ends a message (nested ones too): flushes, and writes no bytes. */
    public void writeEnd() throws IOException {
        output.flush();
    }
}
