package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Houses shown on the map.
 */
public class HouseMap implements Serializable {
    /**
     * Uses the same house type as the house list, so map entries have the same fields.
     */
    private List<HouseBean> list;

    public List<HouseBean> getList() {
        return list;
    }
}
