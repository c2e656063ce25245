/*
 * Pairs an item string with a Boolean selection flag that starts as false rather than null, so
 * getSelect returns false until setSelect is called.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class ItemString  implements Serializable{

    private String item;
    private Boolean isSelect = false;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }
}
