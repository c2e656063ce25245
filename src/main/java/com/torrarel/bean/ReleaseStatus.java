/*
 * Holds one isAbleRelease flag; it defaults to false, so an unset status reads as false.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class ReleaseStatus implements Serializable{

    private boolean isAbleRelease;

    public boolean isIsAbleRelease() {
        return isAbleRelease;
    }

    public void setIsAbleRelease(boolean isAbleRelease) {
        this.isAbleRelease = isAbleRelease;
    }
}
