/*
 * Holds one record's amount, creation time and remark as plain strings, each read through a getter
 * with no setter.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * One entry of the brand account record list.
 */
public class BrandRecord implements Serializable {
    private String amount;
    private String createTime;
    private String remark;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }
}
