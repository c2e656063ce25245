package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body asking for a signing salt; data is encrypted.
 */
public class SaltRequest implements Serializable {
    /**
     * Stored unchanged, so callers must pass data already encrypted.
     */
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
