package com.torrarel.bean;

import java.io.Serializable;

/**
 * An open city for lifestyle posts.
 */
public class LifestyleAddress implements Serializable {
    /**
     * There are no setters, so id and name stay as the payload gave them.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
