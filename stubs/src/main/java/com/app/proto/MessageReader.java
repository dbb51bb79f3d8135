/*
 * Stand-in for the outside message runtime the app's model classes are written against (see
 * BaseMessage). Reading is handed on to protobuf-java's CodedInputStream.
 */
package com.app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one message in wire format: readFieldNumber reads a tag, then the read method for that
 * field's type reads its value. The field argument of the read methods is the number
 * readFieldNumber just returned.
 */
public final class MessageReader {

    private final CodedInputStream input;

    /** A tag readMessages has read past its field's chunks; readFieldNumber returns it next. */
    private int pendingTag = 0;

    /** @param readerConfig the owning message's readerConfig (see BaseMessage) */
    public MessageReader(byte[] data, boolean readerConfig) {
        input = CodedInputStream.newInstance(data);
        input.enableAliasing(readerConfig);
    }

    /**
     * Reads the next tag and returns its field number, or 0 at the end of the data. No message
     * has a field 0, so mergeFrom returns false for it and the read loop stops.
     */
    public int readFieldNumber() throws IOException {
        int tag = pendingTag;
        pendingTag = 0;
        if (tag == 0) {
            tag = input.readTag();
        }
        return WireFormat.getTagFieldNumber(tag);
    }

    public String readString(int field) throws IOException {
        return input.readString();
    }

    public int readInt(int field) throws IOException {
        return input.readInt32();
    }

    public long readLong(int field) throws IOException {
        return input.readInt64();
    }

    public ByteString readBytes(int field) throws IOException {
        return input.readBytes();
    }

    /**
     * Reads a nested message field: the chunk (byte[]) of this occurrence and of each occurrence
     * of the same field that directly follows it, in stream order. The caller parses each chunk
     * with a new MessageReader.
     */
    public List readMessages(int field) throws IOException {
        List chunks = new ArrayList();
        chunks.add(input.readByteArray());
        int tag = input.readTag();
        while (tag != 0 && WireFormat.getTagFieldNumber(tag) == field) {
            chunks.add(input.readByteArray());
            tag = input.readTag();
        }
        pendingTag = tag;
        return chunks;
    }
}
