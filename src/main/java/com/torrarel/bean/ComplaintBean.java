package com.torrarel.bean;

import java.io.Serializable;

/**
 * A complaint reason; select marks the chosen one in the list.
 */
public class ComplaintBean implements Serializable {
    private String id;
    private String name;
    /**
     * select is list state with a setter, while id and name are read-only.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Named getSelect, not isSelect as in CityBean.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
