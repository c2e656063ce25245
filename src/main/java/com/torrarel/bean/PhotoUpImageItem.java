package com.torrarel.bean;

import java.io.Serializable;

/**
 * A photo of the device, by file path.
 */
public class PhotoUpImageItem implements Serializable {
    /**
     * A file path on the device. It stays null until setImagePath is called.
     */
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
