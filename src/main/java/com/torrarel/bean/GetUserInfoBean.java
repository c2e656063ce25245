/*
 * Holds the signed-in user's profile as plain strings. With no setters, a filled instance can't be
 * edited, and a changed profile needs a new instance.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * Profile of the signed-in user shown on the mine page.
 */
public class GetUserInfoBean implements Serializable {
    private String avatar;
    private String name;
    private String gender;
    private String introduce;
    private String mail;
    private String occupation;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMail() {
        return mail;
    }

    public String getOccupation() {
        return occupation;
    }
}
