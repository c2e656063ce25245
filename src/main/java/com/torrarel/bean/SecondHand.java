package com.torrarel.bean;

import java.io.Serializable;

/**
 * A second-hand item of the list.
 */
public class SecondHand implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
