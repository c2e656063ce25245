/*
 * Encrypts a UTF-8 string with AES under a key derived from a passphrase and returns Base64 text.
 */
package com.torrarel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密：密钥取 key 的 MD5（128 位），AES/ECB/PKCS5Padding，结果 Base64
 */
public class Encryption {

    public static String encryptData(String data, String key) throws Exception {
        // An MD5 digest is always 16 bytes, so any key string yields a 128-bit AES key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        byte[] result = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // ECB takes no IV, so the same data and key always give the same output. NO_WRAP keeps the
        // Base64 on one line, and exceptions go to the caller.
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }
}
