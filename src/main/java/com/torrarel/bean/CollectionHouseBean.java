package com.torrarel.bean;

import java.io.Serializable;

/**
 * A house in the user's collection list.
 */
public class CollectionHouseBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
