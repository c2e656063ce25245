/*
 * Holds one image as three read-only strings, small, medium and big; any of them may be null.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * Thumbnails of one image in three sizes.
 */
public class Thumb implements Serializable {
    private String small;
    private String medium;
    private String big;

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getBig() {
        return big;
    }
}
