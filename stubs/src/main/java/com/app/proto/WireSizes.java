/*
 * Stand-in for the outside message runtime the app's model classes are written against (see
 * BaseMessage). Sizes are handed on to protobuf-java's CodedOutputStream.
 */
package com.app.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.util.List;

/**
 * Bytes one field takes in wire format, tag included; each matches the MessageWriter method of
 * the same type.
 */
public final class WireSizes {

    private WireSizes() {
    }

    public static int computeStringSize(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int computeIntSize(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int computeLongSize(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int computeBytesSize(int field, ByteString value) {
        return CodedOutputStream.computeBytesSize(field, value);
    }

    /** A nested message of the given size with its header (MessageWriter.writeMessageHeader). */
    public static int computeMessageSize(int field, int size) {
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** All elements of a repeated field, as MessageWriter.writeList writes them. */
    public static int computeListSize(int field, FieldType type, List values) {
        int size = 0;
        for (Object value : values) {
            if (type == FieldType.OBJECT) {
                size += computeMessageSize(field, ((BaseMessage) value).getSerializedSize());
            } else {
                size += computeStringSize(field, (String) value);
            }
        }
        return size;
    }
}
