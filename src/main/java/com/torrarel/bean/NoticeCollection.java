package com.torrarel.bean;

import java.io.Serializable;

/**
 * A like/collect notice; type tells what was collected ("1", "2" or "3").
 */
public class NoticeCollection implements Serializable {
    /**
     * type is a string code, so compare it with equals("1") and not ==.
     */
    private String type;
    private String objId;

    public String getType() {
        return type;
    }

    public String getObjId() {
        return objId;
    }
}
