package com.torrarel.bean;

import java.io.Serializable;

/**
 * District shown on the house map; its centre and radius are sent when searching the map area.
 */
public class DistrictBean implements Serializable {
    /**
     * name has no setter; latitude, longitude and radius can be changed to move the search area.
     */
    private String name;
    /**
     * Coordinates default to 0.0 when missing, and 0,0 is a real point on the map, not a marker of
     * "no location".
     */
    private double latitude;
    private double longitude;
    private int radius;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
