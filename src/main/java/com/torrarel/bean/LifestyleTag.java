/*
 * Holds one lifestyle tag as an id, a name and a view total, with a boolean that marks whether the
 * tag is chosen.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A lifestyle tag with its total views; select marks it chosen.
 */
public class LifestyleTag implements Serializable {
    private String id;
    private String name;
    /**
     * total_views is held as a String, not a number, so callers must parse it before doing any
     * arithmetic or sorting by it.
     */
    private String total_views;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal_views() {
        return total_views;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
