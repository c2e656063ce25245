package com.torrarel.bean;

import java.io.Serializable;

/**
 * Like and view counts of the user, as display texts.
 */
public class UserCount implements Serializable {
    /**
     * Counts are strings, so parse them before any arithmetic or comparison.
     */
    private String like_num;
    private String view_num;

    public String getLike_num() {
        return like_num;
    }

    public String getView_num() {
        return view_num;
    }
}
