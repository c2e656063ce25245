/*
 * Holds a house summary shared by the list and the map. The coordinates are doubles, usable as
 * numbers directly, while the rent stays a display string. HouseSearchBean extends this class to
 * reuse the same fields.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A house of the list and the map, with the landlord's user info.
 */
public class HouseBean implements Serializable {
    private String id;
    private String address;
    private String rent;
    private double latitude;
    private double longitude;
    private List<String> imgs;
    /**
     * Both tag lists hold plain strings with no ids, so they can be shown but not matched against
     * tag options by id.
     */
    private List<String> tags;
    private List<String> typeTags;
    private UserBean userInfo;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getRent() {
        return rent;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getTypeTags() {
        return typeTags;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }
}
