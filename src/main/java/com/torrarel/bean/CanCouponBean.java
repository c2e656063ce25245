/*
 * Holds isCoupon and couponBalance as doubles in a Serializable bean; the flag is stored as a
 * double rather than a boolean, and both read as 0.0 until set.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class CanCouponBean implements Serializable {

    private double isCoupon;
    private double couponBalance;

    public double getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(double isCoupon) {
        this.isCoupon = isCoupon;
    }

    public double getCouponBalance() {
        return couponBalance;
    }

    public void setCouponBalance(double couponBalance) {
        this.couponBalance = couponBalance;
    }
}
