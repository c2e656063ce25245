/*
 * Holds a user's public profile as read-only values: personal details, several groups of
 * plain-string tags, the album, the user's houses and their second-hand items with a separate
 * count. Only the nested item type allows changes, and only to its collect fields, so a screen can
 * update that state on an item it already shows.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Public profile of a user with their houses and second-hand items.
 */
public class UserInfo implements Serializable {
    private String userId;
    private String name;
    private String avatar;
    private String gender;
    /**
     * age is a primitive int, so it starts at 0 and is never null.
     */
    private int age;
    private String from;
    private String occupation;
    private String introduce;
    private String loginTime;
    private List<String> language;
    private List<String> album;
    private List<String> tags;
    private List<String> motion;
    private List<String> cate;
    private List<String> reading;
    private List<String> footprint;
    private List<String> share;
    /**
     * Each house entry gets all its members from HouseBean, because HouseListBean adds nothing of
     * its own.
     */
    private List<HouseListBean> houseList;
    /**
     * usedCount is a separate field; nothing here computes it from the size of usedList.
     */
    private int usedCount;
    private List<UsedListBean> usedList;

    public String getUserId() {
        return userId;
    }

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

    public String getLoginTime() {
        return loginTime;
    }

    public List<String> getLanguage() {
        return language;
    }

    public List<String> getAlbum() {
        return album;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getMotion() {
        return motion;
    }

    public List<String> getCate() {
        return cate;
    }

    public List<String> getReading() {
        return reading;
    }

    public List<String> getFootprint() {
        return footprint;
    }

    public List<String> getShare() {
        return share;
    }

    public List<HouseListBean> getHouseList() {
        return houseList;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public List<UsedListBean> getUsedList() {
        return usedList;
    }

    /**
     * A house of the user.
     */
    public static class HouseListBean extends HouseBean {
    }

    /**
     * A second-hand item of the user.
     */
    public static class UsedListBean implements Serializable {
        private String id;
        private String title;
        private String cover;
        /**
         * Both prices are doubles, e.g. 120.0 original and 80.0 present; nothing here rounds or
         * formats them.
         */
        private double originalPrice;
        private double presentPrice;
        private int collectNum;
        private int isCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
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
         * collectNum and isCollect are the only settable fields, so a favourite toggle can change
         * the count and the flag on an item without reloading it.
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
    }
}
