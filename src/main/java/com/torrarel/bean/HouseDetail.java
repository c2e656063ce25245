/*
 * Holds the full detail of one house with its landlord in the nested UserInfo. Unlike
 * GetHouseInfo, rent, deposit and coordinates are doubles, while area, floor and room counts stay
 * strings. Subways is a single string, not a list. Only the collect count and collect flag have
 * setters, so a favourite toggle can update the shown object in place; all other fields are
 * read-only.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Full details of a house with its landlord.
 */
public class HouseDetail implements Serializable {
    private String id;
    private String userId;
    private String cityId;
    private String address;
    private String district;
    private String area;
    private String areaUnit;
    private String bedroom;
    private String bathroom;
    private String floor;
    /**
     * As doubles, rent and deposit print with a decimal part. For example, a rent of 1500 gives
     * "1500.0" through String.valueOf, so a caller wanting "1500" must format the number itself.
     */
    private double rent;
    private double deposit;
    private String currencyUnit;
    private String rentType;
    private String timeType;
    private String desc;
    private String personalDesc;
    /**
     * A single string, unlike the Subways list of GetHouseInfo, so no subway ids are available
     * here.
     */
    private String subways;
    /**
     * Tag names only, with no ids or selection flags.
     */
    private List<String> tags;
    private List<String> imgs;
    private String video;
    /**
     * Reuses the facility type of the publish options, so each entry also carries the on-screen
     * isSelect flag.
     */
    private List<HouseGetFacilityBean> devices;
    private double latitude;
    private double longitude;
    /**
     * status and houseStatus are two separate int codes, and both must be read when deciding the
     * house's state.
     */
    private int status;
    private int houseStatus;
    private int viewNum;
    private int collectNum;
    /**
     * setIsCollect leaves collectNum alone. For example, collecting from a count of 4 means
     * calling setIsCollect with the new flag and setCollectNum(5).
     */
    private int isCollect;
    private String shareUrl;
    private UserInfo userInfo;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getArea() {
        return area;
    }

    public String getAreaUnit() {
        return areaUnit;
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

    public double getRent() {
        return rent;
    }

    public double getDeposit() {
        return deposit;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public String getRentType() {
        return rentType;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getDesc() {
        return desc;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public String getSubways() {
        return subways;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getVideo() {
        return video;
    }

    public List<HouseGetFacilityBean> getDevices() {
        return devices;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getStatus() {
        return status;
    }

    public int getHouseStatus() {
        return houseStatus;
    }

    public int getViewNum() {
        return viewNum;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The landlord.
     */
    public static class UserInfo implements Serializable {
        private String name;
        private String avatar;
        private String gender;
        /**
         * Stays 0 when the landlord's age was not filled in.
         */
        private int age;
        private String from;
        /**
         * May be null, so check it before joining the languages for display.
         */
        private List<String> language;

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

        public List<String> getLanguage() {
            return language;
        }
    }
}
