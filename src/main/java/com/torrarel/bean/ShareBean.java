package com.torrarel.bean;

import java.io.Serializable;

/**
 * Share texts and image for a list page.
 */
public class ShareBean implements Serializable {
    /**
     * Read-only; each part is null when it was never filled.
     */
    private String title;
    private String content;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
