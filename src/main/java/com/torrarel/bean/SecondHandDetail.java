/*
 * Holds one second-hand item, with setters on the fields a draft edit changes and only getters on
 * userId, cover, categoryIcon, currencyUnit, thumbImgs, lookNum and shareUrl. The seller sits in a
 * nested UserBean whose values can also be set by hand.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Full details of a second-hand item with its seller; also the draft being published.
 */
public class SecondHandDetail implements Serializable {
    private String id;
    private String userId;
    private String title;
    private String content;
    private String cover;
    /**
     * Category, city and district each appear twice, as a display name and an id; their setters
     * are separate, so changing one without the other leaves the pair out of step.
     */
    private String category;
    private String categoryId;
    private String categoryIcon;
    private String city;
    private String cityId;
    private String district;
    private String districtId;
    /**
     * currencyUnit has no setter, so a draft keeps whatever unit it was read with, or null.
     */
    private String currencyUnit;
    /**
     * Prices are doubles, so a sum such as 0.1 + 0.2 comes out as 0.30000000000000004; round or
     * format them before display or comparison.
     */
    private double originalPrice;
    private double presentPrice;
    /**
     * imgs holds plain image strings and thumbImgs holds Thumb objects with three sizes each; only
     * imgs has a setter, so a draft that changes images leaves thumbImgs as it was read.
     */
    private List<String> imgs;
    private List<Thumb> thumbImgs;
    /**
     * collectNum and isCollect are set separately; a caller that changes isCollect must also
     * adjust collectNum itself, for example from 4 to 5, since nothing here keeps them in step.
     */
    private int collectNum;
    private int isCollect;
    private int lookNum;
    /**
     * shareUrl and lookNum come only from the answer that was read; they have no setters.
     */
    private String shareUrl;
    /**
     * user stays null until filled, so callers check it before reading the seller's id or name.
     */
    private UserBean user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover() {
        return cover;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(double presentPrice) {
        this.presentPrice = presentPrice;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<Thumb> getThumbImgs() {
        return thumbImgs;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getLookNum() {
        return lookNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * The seller; also built locally to open a chat or a profile.
     */
    public static class UserBean implements Serializable {
        /**
         * language is a list of Strings, while every other seller value is a single String.
         */
        private String id;
        private String name;
        private String avatar;
        private String gender;
        private String from;
        private String occupation;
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

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public List<String> getLanguage() {
            return language;
        }

        public void setLanguage(List<String> language) {
            this.language = language;
        }
    }
}
