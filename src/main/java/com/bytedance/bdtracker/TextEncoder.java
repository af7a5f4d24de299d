/*
 * Uses - and _ in place of + and /, and keeps the = padding; decode throws
 * IllegalArgumentException on malformed input.
 */
package com.bytedance.bdtracker;

import java.util.Base64;

/**
 * 用户输入的文字按 URL 安全的 Base64 传输
 */
public class TextEncoder {
    public static String encode(byte[] text) {
        return Base64.getUrlEncoder().encodeToString(text);
    }

    public static byte[] decode(String encoded) {
        return Base64.getUrlDecoder().decode(encoded);
    }
}
