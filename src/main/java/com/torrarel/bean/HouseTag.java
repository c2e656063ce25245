/*
 * Holds one house tag with a select flag. Unlike most types here, every field has a setter, so
 * callers can build tags themselves and toggle select in place.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A house tag; select marks it chosen.
 */
public class HouseTag implements Serializable {
    private String id;
    private String tag;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
