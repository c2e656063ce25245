/*
 * Holds a list of upload token strings, read-only and null when absent.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Upload tokens for images.
 */
public class TokenBean implements Serializable {
    private List<String> uptoken;

    public List<String> getUptoken() {
        return uptoken;
    }
}
