/*
 * Holds one profile tag; the id is fixed, while the name and both flags can be changed, so an edit
 * screen can toggle selection and add tags of its own.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A profile tag; isSelected and isUserAdd are 1 when set.
 */
public class UserTag implements Serializable {
    /**
     * id has no setter, so a tag built locally with the default constructor keeps a null id.
     */
    private String id;
    private String name;
    private int isSelected;
    private int isUserAdd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getIsUserAdd() {
        return isUserAdd;
    }

    public void setIsUserAdd(int isUserAdd) {
        this.isUserAdd = isUserAdd;
    }
}
