package com.torrarel.bean;

import java.io.Serializable;

/**
 * Whether a feature is shown.
 */
public class IsShowBean implements Serializable {
    private boolean isShow;

    /**
     * A boolean field reads false unless assigned, so an absent flag reads as not shown.
     */
    public boolean isIsShow() {
        return isShow;
    }
}
