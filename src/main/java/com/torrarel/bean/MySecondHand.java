/*
 * Holds one item of the user's own list: its text, a cover image, a location as city and district
 * names, and an int goodsStatus, all read-only.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A second-hand item of the user's own list.
 */
public class MySecondHand implements Serializable {
    private String id;
    private String title;
    private String content;
    private String cover;
    private String city;
    private String district;
    /**
     * goodsStatus is an int that reads 0 when the answer leaves it out.
     */
    private int goodsStatus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }
}
