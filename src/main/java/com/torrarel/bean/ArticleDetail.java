package com.torrarel.bean;

import java.io.Serializable;

/**
 * Article shown in the web page screen: its title and page address.
 */
public class ArticleDetail implements Serializable {
    /**
     * Read-only: title and url have no setters and stay null until deserialized.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
