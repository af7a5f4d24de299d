/*
 * Turns a sorted parameter map into a query string and back, and signs it. getSign drops any
 * existing sign entry, turns null values into empty ones, joins the pairs with buildParamString,
 * appends a fixed key and returns the MD5 digest as lowercase hex. Because keys come out in
 * TreeMap order, the same parameters always give the same string and the same signature.
 */
package com.bytedance.bdtracker;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数的拼接与签名
 */
public class SignUtils {
    /**
     * Appended after the parameter string before hashing; it is never sent as a parameter.
     */
    private static final String SIGN_KEY = "sy277_api_sign";
    private static final String TGID = "0";

    public static String getOldTgid() {
        return TGID;
    }

    public static String getTgid() {
        return TGID;
    }

    /**
     * MD5 of the sorted parameter string (without "sign") and the key; a null value counts as "".
     */
    public static String getSign(TreeMap<String, String> params) {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!"sign".equals(e.getKey())) {
                signed.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((buildParamString(signed) + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and prints a negative byte as unsigned, so 0x0a gives
                // "0a" and -1 gives "ff", and the 16-byte digest always yields 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * key=value pairs in key order, joined by "&", values URL-encoded.
     */
    public static String buildParamString(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            String value = e.getValue() == null ? "" : e.getValue();
            // URLEncoder uses form encoding, so a space becomes "+"; for example, {a=1, b=x y}
            // gives "a=1&b=x+y". Keys are written without encoding.
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    public static TreeMap<String, String> parseParamString(String paramString) {
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : paramString.split("&")) {
            int i = pair.indexOf('=');
            // The check i > 0 drops pairs that have no "=" or an empty key, so an empty input
            // gives an empty map; when a key repeats, its last value wins.
            if (i > 0) {
                params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
