package com.torrarel.bean;

import java.io.Serializable;

/**
 * Upload token for a video.
 */
public class TokenVideoBean implements Serializable {
    /**
     * One token as a plain string, unlike the list in TokenBean.
     */
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
