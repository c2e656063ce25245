package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of brand account records plus the total count used for paging.
 */
public class BrandRecordList implements Serializable {
    /**
     * count is the total across all pages, while list holds only the current page.
     */
    private int count;
    private List<BrandRecord> list;

    public int getCount() {
        return count;
    }

    public List<BrandRecord> getList() {
        return list;
    }
}
