/*
 * Holds a single image string for a share poster, read-only.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A share poster image.
 */
public class PosterBean implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }
}
