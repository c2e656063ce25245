package com.torrarel.bean;

import java.io.Serializable;

/**
 * Customer service account to chat with.
 */
public class ServiceBean implements Serializable {
    /**
     * Read-only; null until filled by deserialization or reflection.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }
}
