package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of houses with the total count used for paging.
 */
public class HouseList implements Serializable {
    /**
     * Total over all pages, not the size of list. Paging compares the two.
     */
    private int count;
    private List<HouseBean> list;

    public int getCount() {
        return count;
    }

    public List<HouseBean> getList() {
        return list;
    }
}
