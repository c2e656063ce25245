// Stand-in for gzu-liyujiang's RSAUtils (com.github.gzuliyujiang.rsautils), which Maven Central does not
// serve here: real RSA public-key encryption with java.security / javax.crypto.
package com.github.gzuliyujiang.rsautils;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class RSAUtils {

    private RSAUtils() {
    }

    /** Reads an X.509 public key given as Base64 or PEM (lines starting with '-' are dropped); null on failure. */
    public static RSAPublicKey generatePublicKey(String base64) {
        try {
            StringBuilder sb = new StringBuilder();
            for (String line : base64.split("\n")) {
                line = line.trim();
                if (!line.startsWith("-")) {
                    sb.append(line);
                }
            }
            byte[] der = Base64.getMimeDecoder().decode(sb.toString());
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            return null;
        }
    }

    /** RSA/ECB/PKCS1Padding encryption, Base64 without line wraps; "" on failure. */
    public static String encryptToBase64(byte[] data, RSAPublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(data));
        } catch (Exception e) {
            return "";
        }
    }
}
