package com.torrarel.bean;

import java.io.Serializable;

/**
 * Whether an entry is open.
 */
public class OpenStatus implements Serializable {
    /**
     * An int code that reads 0 when unassigned.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
