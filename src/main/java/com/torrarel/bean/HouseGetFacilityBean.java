package com.torrarel.bean;

import java.io.Serializable;

/**
 * A house facility; isSelected is 1 when the house has it, isSelect marks it chosen on screen.
 */
public class HouseGetFacilityBean implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String darkIcon;
    /**
     * isSelected is the int flag from the data, where 1 means the house has it. isSelect is a
     * separate public boolean for screen state, so the two can disagree.
     */
    private int isSelected;
    public boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDarkIcon() {
        return darkIcon;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
