package com.torrarel.bean;

import java.io.Serializable;

/**
 * A second-hand item in the user's collection list.
 */
public class SecondHandCollectionBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
