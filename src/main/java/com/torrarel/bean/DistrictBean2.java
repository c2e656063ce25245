package com.torrarel.bean;

import java.io.Serializable;

/**
 * District of a city, picked in a list and returned through an Intent.
 */
public class DistrictBean2 implements Serializable {
    /**
     * Read-only: id and name are filled only by deserialization.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
