package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body telling the server which push version the app uses.
 */
public class PushVesionRequest implements Serializable {
    /**
     * A primitive int, so an unset version goes out as 0.
     */
    private int push_version;

    public void setPush_version(int push_version) {
        this.push_version = push_version;
    }
}
