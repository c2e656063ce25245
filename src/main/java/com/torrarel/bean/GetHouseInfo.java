/*
 * Holds a published house as loaded for editing, so the publish screens can be filled again from
 * it. Every field is private and has only a getter, so an instance is filled by deserialization
 * and then read. The nested Subways and Tags, like HouseGetFacilityBean, implement Serializable.
 * This is needed because serializing the outer object walks into every list element, and one
 * non-serializable element would make it fail with NotSerializableException.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A house being edited, as stored on the server; passed between the publish screens.
 */
public class GetHouseInfo implements Serializable {
    private String id;
    private String address;
    private String area;
    private String bathroom;
    private String bedroom;
    /**
     * Each display name is paired with its id: city/cityId, district/districtId,
     * rentType/rentTypeId and timeType/timeTypeId. A caller refilling a picker should match on the
     * id, not the name.
     */
    private String city;
    private String cityId;
    private String deposit;
    private String desc;
    /**
     * Declared as the concrete ArrayList, as subways is, while imgs and tags are plain List. Only
     * these two can be used as ArrayList without a cast.
     */
    private ArrayList<HouseGetFacilityBean> devices;
    private String district;
    private String districtId;
    private String floor;
    private List<String> imgs;
    /**
     * The coordinates are strings here, unlike the doubles of HouseBean and HouseDetail. A caller
     * must parse them before any map use, and parsing an empty or null value fails.
     */
    private String latitude;
    private String longitude;
    private String personalDesc;
    /**
     * Rent, deposit and area are also strings, so no number format or range is checked here.
     */
    private String rent;
    private String rentType;
    private String rentTypeId;
    private ArrayList<Subways> subways;
    private List<Tags> tags;
    private String timeType;
    private String timeTypeId;
    private String video;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBathroom() {
        return bathroom;
    }

    public String getBedroom() {
        return bedroom;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<HouseGetFacilityBean> getDevices() {
        return devices;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getFloor() {
        return floor;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public String getRent() {
        return rent;
    }

    public String getRentType() {
        return rentType;
    }

    public String getRentTypeId() {
        return rentTypeId;
    }

    public ArrayList<Subways> getSubways() {
        return subways;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getTimeTypeId() {
        return timeTypeId;
    }

    public String getVideo() {
        return video;
    }

    /**
     * A subway line near the house.
     */
    public static class Subways implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A house tag; isSelected and isUserAdd are 1 when set.
     */
    public static class Tags implements Serializable {
        private String id;
        private String name;
        /**
         * Both flags are ints, not booleans. Callers compare them with 1, and an unset field stays
         * at Java's default 0.
         */
        private int isSelected;
        private int isUserAdd;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIsSelected() {
            return isSelected;
        }

        public int getIsUserAdd() {
            return isUserAdd;
        }
    }
}
