/*
 * Holds a user's profile as read-only values: identity, avatar, a phone number split into prefix
 * and number, an IM token and four counters.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * The signed-in user (or another user) as returned by the me/user endpoints.
 */
public class LoginUserInfo implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String phone;
    /**
     * The prefix is kept apart from phone, so a full number must be built by joining the two.
     */
    private String phone_prefix;
    private String im_token;
    /**
     * The four counters are ints that read as 0 when never set.
     */
    private int like_num;
    private int house_num;
    private int lifestyle_num;
    private int used_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_prefix() {
        return phone_prefix;
    }

    public String getIm_token() {
        return im_token;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getHouse_num() {
        return house_num;
    }

    public int getLifestyle_num() {
        return lifestyle_num;
    }

    public int getUsed_num() {
        return used_num;
    }
}
