package com.torrarel.bean;

import java.io.Serializable;

/**
 * City of the second-hand market, picked in a list and returned through an Intent.
 */
public class CityBean2 implements Serializable {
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
