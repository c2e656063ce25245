/*
 * Holds a city's id, name, chName and open flag, plus a select flag for the picker's current
 * choice; every field has a getter and a setter.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * City entry for pickers; passed between screens, so it is Serializable.
 */
public class CityBean implements Serializable {
    private String id;
    private String name;
    private String chName;
    private int isOpen;
    /**
     * Starts false; the picker marks the chosen city with setSelect, and the flag travels with the
     * object when it is passed between screens.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
