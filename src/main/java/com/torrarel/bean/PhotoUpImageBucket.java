/*
 * Groups device images under one album name with a stored count and a list of image items; all
 * three are set separately.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A photo album of the device: its name, image count and images.
 */
public class PhotoUpImageBucket implements Serializable {
    private String bucketName;
    /**
     * count is not derived from imageList, so a caller that changes the list must set the count
     * too.
     */
    private int count;
    private List<PhotoUpImageItem> imageList;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }
}
