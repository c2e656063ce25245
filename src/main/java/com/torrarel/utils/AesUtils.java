/*
 * Decrypts Base64 AES ciphertext with a text key into a UTF-8 string.
 */
package com.torrarel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 解密
 */
public class AesUtils {

    /**
     * @param data Base64 编码的密文
     * @param key  16、24 或 32 个字符的密钥
     */
    public static String decryptECB(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Key length is counted in UTF-8 bytes, so non-ASCII characters can push it past a valid
        // AES key size.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // A wrong key or corrupted data usually fails the padding check and throws.
        byte[] result = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(result, StandardCharsets.UTF_8);
    }
}
