package com.torrarel.bean;

import java.io.Serializable;

/**
 * Sender info carried in the extra of an IM message.
 */
public class IMExtraBean implements Serializable {
    /**
     * There are no setters, so both values stay as parsed from the extra.
     */
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
