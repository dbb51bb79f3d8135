/*
 * Stand-in for the outside message runtime the app's model classes are written against (see
 * BaseMessage).
 */
package com.app.proto;

/**
 * Element type of a repeated field for WireSizes.computeListSize and MessageWriter.writeList.
 */
public enum FieldType {
    /** Nested messages (BaseMessage). */
    OBJECT,
    /** Strings. */
    STRING
}
