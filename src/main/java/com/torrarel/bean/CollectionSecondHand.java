/*
 * Carries a collected second-hand item's title, city, district, currency unit, original and
 * present price, and thumbCover, each read through a getter with no setter.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A second-hand item in the user's collection list.
 */
public class CollectionSecondHand implements Serializable {
    private String title;
    private String city;
    private String district;
    private String currencyUnit;
    /**
     * Prices are doubles, with the unit held separately in currencyUnit.
     */
    private double originalPrice;
    private double presentPrice;
    private Thumb thumbCover;

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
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

    public Thumb getThumbCover() {
        return thumbCover;
    }
}
