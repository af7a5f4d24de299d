/*
 * Encrypts and decrypts request data with AES under one fixed key, turning strings into UTF-8
 * bytes and ciphertext into standard Base64.
 */
package com.bytedance.bdtracker;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据的 AES 加解密
 */
public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();
    private final SecretKeySpec key = new SecretKeySpec("sy277ApiDataKey!".getBytes(StandardCharsets.UTF_8), "AES");

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public String encrypt(String plain) throws Exception {
        // A new Cipher for every call, because a Cipher instance is not thread-safe and keeps
        // state between init and doFinal.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS5 padding rounds up to 16-byte blocks: 5 bytes of text give 16 bytes, or 24 Base64
        // characters, and 16 bytes give 32 bytes, or 44 characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Bad Base64 throws IllegalArgumentException, and a wrong length or padding throws a
        // cipher exception, all passed on through throws Exception.
        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }
}
