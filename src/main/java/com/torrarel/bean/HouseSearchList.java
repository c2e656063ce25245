/*
 * Wraps a list of HouseSearchBean entries under the field name house_list in a Serializable
 * holder; the list is null until set.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

public class HouseSearchList implements Serializable {
    private List<HouseSearchBean> house_list;

    public List<HouseSearchBean> getHouse_list() {
        return house_list;
    }

    public void setHouse_list(List<HouseSearchBean> house_list) {
        this.house_list = house_list;
    }
}
