/*
 * Holds one coupon's code, description and image as read-only strings; nothing here checks or
 * formats them.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A coupon: code, description and image.
 */
public class YouhuiTicketBean implements Serializable {
    private String code;
    private String describe;
    private String img;

    public String getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }
}
