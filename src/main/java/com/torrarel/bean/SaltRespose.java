package com.torrarel.bean;

import java.io.Serializable;

/**
 * Encrypted signing salt and how long it stays valid.
 */
public class SaltRespose implements Serializable {
    /**
     * The salt arrives encrypted and must be decrypted before it is used for signing.
     */
    private String salt;
    private long expire;

    public String getSalt() {
        return salt;
    }

    public long getExpire() {
        return expire;
    }
}
