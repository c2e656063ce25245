package com.torrarel.bean;

import java.io.Serializable;

/**
 * Authorization token of a signed-in user.
 */
public class Token implements Serializable {
    /**
     * There is no setter or constructor, so only deserialization or reflection fills this field.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
