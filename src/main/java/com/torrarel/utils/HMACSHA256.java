/*
 * Signs a text with HMAC-SHA256 under a string key, both taken as UTF-8 bytes, and returns the
 * digest as lowercase hex.
 */
package com.torrarel.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256 {



    public static String hmacSha256(String key, String text) {
        return hmacSha(key, text, "HmacSHA256");
    }

    private static String hmacSha(String key, String text, String shaVersion) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), shaVersion);
            Mac mac = Mac.getInstance(shaVersion);
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(text.getBytes("UTF-8"));

            byte[] hexArray = {
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                    (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                    (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
            };
            // Two characters per byte, so a 32-byte SHA-256 tag becomes 64.
            byte[] hexChars = new byte[rawHmac.length * 2];

            for (int j = 0; j < rawHmac.length; j++) {
                // Masking turns the signed byte into 0 to 255; for byte 0xAB, v is 171, v>>>4 is
                // 10 and v&0x0F is 11, giving 'a' then 'b'.
                int v = rawHmac[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        } catch (Exception ex) {
            // Checked errors such as an unknown algorithm or encoding are rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }
}
