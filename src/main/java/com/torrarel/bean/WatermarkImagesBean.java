package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Watermarked images to save after publishing.
 */
public class WatermarkImagesBean implements Serializable {
    private List<String> watermarkImages;

    /**
     * Returns the stored list itself; null if none was loaded.
     */
    public List<String> getWatermarkImages() {
        return watermarkImages;
    }
}
