/*
 * Holds one activity of the home "more" list. It has the same read-only id, subject, image and
 * detail URL fields as the home explore article.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * An activity entry of the home "more" list.
 */
public class HomeMoreBean implements Serializable {
    private String id;
    private String subject;
    private String img;
    private String detailUrl;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getImg() {
        return img;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
