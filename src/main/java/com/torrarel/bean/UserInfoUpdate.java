/*
 * Holds the current profile for the edit screen: plain details plus tag groups in which each
 * UserTag carries its own selected and user-added flags, so every option can be shown with the
 * chosen ones marked. All members are read-only here.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's profile for editing, with tag groups to pick from.
 */
public class UserInfoUpdate implements Serializable {
    private String name;
    private String avatar;
    private String gender;
    private int age;
    private String from;
    private String occupation;
    private String introduce;
    private List<String> album;
    /**
     * Languages are UserTag objects here, not the plain strings of UserInfo, so they can be
     * selected like the other groups.
     */
    private List<UserTag> language;
    private List<UserTag> tags;
    private List<UserTag> motion;
    private List<UserTag> cate;
    private List<UserTag> reading;
    private List<UserTag> footprint;
    private List<UserTag> share;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getFrom() {
        return from;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<String> getAlbum() {
        return album;
    }

    public List<UserTag> getLanguage() {
        return language;
    }

    public List<UserTag> getTags() {
        return tags;
    }

    public List<UserTag> getMotion() {
        return motion;
    }

    public List<UserTag> getCate() {
        return cate;
    }

    public List<UserTag> getReading() {
        return reading;
    }

    public List<UserTag> getFootprint() {
        return footprint;
    }

    public List<UserTag> getShare() {
        return share;
    }
}
