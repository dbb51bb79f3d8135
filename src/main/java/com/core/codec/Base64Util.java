/*
 * Turns raw image bytes into padded, unwrapped Base64 text held in an immutable ByteString for a
 * message's bytes field.
 */
package com.core.codec;

import android.util.Base64;

import com.google.protobuf.ByteString;

/**
 * Base64 for the picture and avatar uploads, whose messages carry the text in a bytes field.
 */
public class Base64Util {

    /** The Base64 text of data (standard alphabet, padded, on one line) as bytes. */
    public static ByteString encode(byte[] data) {
        return ByteString.copyFrom(Base64.encode(data, Base64.NO_WRAP));
    }
}
