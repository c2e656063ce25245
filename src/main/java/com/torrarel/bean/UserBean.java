/*
 * Holds a user's identity and display details; id, name and avatar can be set after creation,
 * while gender, login time and languages can only be read.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user as shown with houses and comments.
 */
public class UserBean implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String gender;
    private String loginTime;
    /**
     * Languages are plain strings here, unlike the UserTag objects that UserInfoUpdate uses when
     * the profile is edited.
     */
    private List<String> language;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public List<String> getLanguage() {
        return language;
    }
}
