/*
 * Holds one home-page item in short form: a title, two double prices with a currency unit, collect
 * state, a single cover thumbnail and a nested seller. Only collectNum and isCollect can be
 * changed after reading.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A recommended second-hand item on the home page.
 */
public class SecondHandHomeBean implements Serializable {
    private String id;
    private String title;
    private String currencyUnit;
    private double originalPrice;
    private double presentPrice;
    private int collectNum;
    private int isCollect;
    /**
     * thumbCover is one Thumb that holds three sizes of the cover, not a list.
     */
    private Thumb thumbCover;
    /**
     * This User is a separate nested class from SecondHandDetail.UserBean and carries no id.
     */
    private User user;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public int getCollectNum() {
        return collectNum;
    }

    /**
     * The count and the flag have separate setters, so a caller that updates one must update the
     * other itself.
     */
    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public Thumb getThumbCover() {
        return thumbCover;
    }

    public User getUser() {
        return user;
    }

    /**
     * The seller.
     */
    public static class User implements Serializable {
        private String name;
        private String avatar;
        private String gender;
        private String from;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGender() {
            return gender;
        }

        public String getFrom() {
            return from;
        }
    }
}
