/*
 * Wraps a list of HomeMoreBean entries in a Serializable holder; the list is null until set.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

public class HomeMoreList implements Serializable {
    private List<HomeMoreBean> list;

    public List<HomeMoreBean> getList() {
        return list;
    }

    public void setList(List<HomeMoreBean> list) {
        this.list = list;
    }
}
