/*
 * Standard-alphabet Base64 without line breaks; decode throws IllegalArgumentException on any
 * character outside the alphabet, newlines included.
 */
package com.bytedance.bdtracker;

import java.util.Base64;

public class Base64Utils {
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String data) {
        return Base64.getDecoder().decode(data);
    }
}
