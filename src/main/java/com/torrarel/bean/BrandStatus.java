/*
 * Holds three integer status values in a Serializable bean with plain getters and setters; the
 * code gives the integers no meaning and applies no checks, so any int is accepted and an unset
 * field reads as 0.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class BrandStatus implements Serializable{

    private int isBrand;
    private int brandStatus;
    private int accountStatus;

    public int getIsBrand() {
        return isBrand;
    }

    public void setIsBrand(int isBrand) {
        this.isBrand = isBrand;
    }

    public int getBrandStatus() {
        return brandStatus;
    }

    public void setBrandStatus(int brandStatus) {
        this.brandStatus = brandStatus;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }
}
