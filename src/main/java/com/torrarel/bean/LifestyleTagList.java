/*
 * Groups one LifestyleTag with a list of LifestyleEntity items in a Serializable holder; both
 * fields are null until set, and the getters return the stored references rather than copies.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

public class LifestyleTagList implements Serializable{

    private LifestyleTag tag;
    private List<LifestyleEntity> list;

    public LifestyleTag getTag() {
        return tag;
    }

    public void setTag(LifestyleTag tag) {
        this.tag = tag;
    }

    public List<LifestyleEntity> getList() {
        return list;
    }

    public void setList(List<LifestyleEntity> list) {
        this.list = list;
    }
}
