/*
 * Collects the parameters of a house listing query: a page value pn, a lang value, user and city
 * ids, several lists of selected filter ids, and price ranges from HouseFilter.PriceBean. Each
 * field is set on its own through its setter and none is validated, so unset lists stay null and
 * unset ints stay 0. toString joins the fields into one readable line.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

public class HouseListRequest implements Serializable {
    /**
     * A plain int with no bounds; the class adds no check on its range.
     */
    private int pn;
    private int lang;
    private String userId;
    private String cityId;
    private List<String> districtIds;
    private List<String> subways;
    private List<String> rentTypeIds;
    private List<String> timeTypeIds;

    private List<String> tagTypeIds;
    /**
     * Holds price ranges as HouseFilter.PriceBean objects, unlike the other filters, which are id
     * strings; Java serialization of a request with a non-null price needs PriceBean to be
     * Serializable as well.
     */
    private List<HouseFilter.PriceBean> price;

    public List<String> getTagTypeIds() {
        return tagTypeIds;
    }

    public void setTagTypeIds(List<String> tagTypeIds) {
        this.tagTypeIds = tagTypeIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<String> getDistrictIds() {
        return districtIds;
    }

    public void setDistrictIds(List<String> districtIds) {
        this.districtIds = districtIds;
    }

    public List<String> getSubways() {
        return subways;
    }

    public void setSubways(List<String> subways) {
        this.subways = subways;
    }

    public List<String> getRentTypeIds() {
        return rentTypeIds;
    }

    public void setRentTypeIds(List<String> rentTypeIds) {
        this.rentTypeIds = rentTypeIds;
    }

    public List<String> getTimeTypeIds() {
        return timeTypeIds;
    }

    public void setTimeTypeIds(List<String> timeTypeIds) {
        this.timeTypeIds = timeTypeIds;
    }

    public List<HouseFilter.PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<HouseFilter.PriceBean> price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "HouseListRequest{" +
                "pn=" + pn +
                ", lang=" + lang +
                ", userId='" + userId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", districtIds=" + districtIds +
                ", subways=" + subways +
                ", rentTypeIds=" + rentTypeIds +
                ", timeTypeIds=" + timeTypeIds +
                ", price=" + price +
                '}';
    }
}
