/*
 * Groups a list of GetMyHouseReleaseBean entries with four integer values (myReleaseNotComplete,
 * isRelease, isGroup, validUserNum) that travel alongside it. Unlike the neighbouring beans it
 * does not implement Serializable. The getter returns the same ArrayList instance that was set, so
 * changes made through it are seen by every holder.
 */
package com.torrarel.bean;

import java.util.ArrayList;

public class GetMyHouseList {
    private int myReleaseNotComplete;
    private ArrayList<GetMyHouseReleaseBean> list;
    private int isRelease;
    private int isGroup;
    private int validUserNum;

    public ArrayList<GetMyHouseReleaseBean> getList() {
        return list;
    }

    public void setList(ArrayList<GetMyHouseReleaseBean> list) {
        this.list = list;
    }

    public int getMyReleaseNotComplete() {
        return myReleaseNotComplete;
    }

    public void setMyReleaseNotComplete(int myReleaseNotComplete) {
        this.myReleaseNotComplete = myReleaseNotComplete;
    }

    public int getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(int isRelease) {
        this.isRelease = isRelease;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getValidUserNum() {
        return validUserNum;
    }

    public void setValidUserNum(int validUserNum) {
        this.validUserNum = validUserNum;
    }

}
