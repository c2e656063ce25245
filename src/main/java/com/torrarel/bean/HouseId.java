package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of publishing a house: its id and the watermarked images to save.
 */
public class HouseId implements Serializable {
    private String houseId;
    /**
     * Nothing here assigns this list, so check it for null before saving the images.
     */
    private List<String> watermarkImages;

    public String getHouseId() {
        return houseId;
    }

    public List<String> getWatermarkImages() {
        return watermarkImages;
    }
}
