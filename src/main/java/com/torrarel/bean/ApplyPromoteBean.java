package com.torrarel.bean;

import java.io.Serializable;

/**
 * Answer of a house operation: the house id and the record id.
 */
public class ApplyPromoteBean implements Serializable {
    /**
     * Neither field has a setter, so both are filled only when the object is deserialized.
     */
    private String id;
    private String houseId;

    public String getId() {
        return id;
    }

    public String getHouseId() {
        return houseId;
    }
}
