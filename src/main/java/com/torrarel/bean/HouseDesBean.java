/*
 * Collects a house draft across the publish screens. Every field is public, so each screen writes
 * straight into the shared instance, and the getters cover only some fields. The HashMap and
 * ArrayList fields are Serializable types, so the draft can be handed between screens as one
 * object.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draft of a house being published, kept between the publish screens.
 */
public class HouseDesBean implements Serializable {
    public String address;
    public String city;
    public String cityId;
    public String district;
    public String districtId;
    public String latitude;
    public String longitude;
    public String area;
    /**
     * areaUnit and currencyUnit have no getters, so they are read through the public fields.
     */
    public String areaUnit;
    public String bedroom;
    public String bathroom;
    public String floor;
    public String rent;
    public String deposit;
    public String currencyUnit;
    public String rentType;
    public String rentTypeId;
    public String timeType;
    public String timeTypeId;
    public String desc;
    public String personalDesc;
    public String video;
    /**
     * A HashMap keeps one value per key, so putting an existing key replaces its entry. Its
     * iteration order has no link to the order in which entries were put.
     */
    public HashMap<String, String> imgs;
    public HashMap<String, String> devices;
    public HashMap<String, String> subways;
    /**
     * Holds HouseTag objects. Each carries its own select flag, which is separate from being in
     * this list.
     */
    public ArrayList<HouseTag> selectTag;

    public String getArea() {
        return area;
    }

    public String getBedroom() {
        return bedroom;
    }

    public String getBathroom() {
        return bathroom;
    }

    public String getFloor() {
        return floor;
    }

    public String getRentType() {
        return rentType;
    }

    public String getRentTypeId() {
        return rentTypeId;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getTimeTypeId() {
        return timeTypeId;
    }

    public String getDesc() {
        return desc;
    }

    public String getVideo() {
        return video;
    }

    public HashMap<String, String> getImgs() {
        return imgs;
    }

    public ArrayList<HouseTag> getSelectTag() {
        return selectTag;
    }
}
