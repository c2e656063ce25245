/*
 * Holds the user's balances and a list of fund records, all as strings; every member is read-only.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's fund: balance, coupon balance and the fund records.
 */
public class UserGetMyFundBean implements Serializable {
    private String balance;
    private String coupon_balance;
    /**
     * List here names the nested record class below, not java.util.List, which this file does not
     * import, so each element is one fund record.
     */
    private ArrayList<List> list;

    public String getBalance() {
        return balance;
    }

    public String getCoupon_balance() {
        return coupon_balance;
    }

    public ArrayList<List> getList() {
        return list;
    }

    /**
     * One fund record.
     */
    public static class List implements Serializable {
        private String title;
        private String amount;
        private String create;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate() {
            return create;
        }
    }
}
