package com.torrarel.bean;

import java.io.Serializable;

/**
 * Coupon queue state: status, the user's order in line and the number of coupons.
 */
public class GetTicketInfoBean implements Serializable {
    private int status;
    /**
     * All three fields default to 0 when absent, so an order of 0 may mean no place in line.
     */
    private int order;
    private int number;

    public int getStatus() {
        return status;
    }

    public int getOrder() {
        return order;
    }

    public int getNumber() {
        return number;
    }
}
