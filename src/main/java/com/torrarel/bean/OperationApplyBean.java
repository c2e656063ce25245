/*
 * Holds an apply id, a deposit and a service cost as floats, and a currency unit string, in a
 * Serializable bean. The amounts are stored without rounding or conversion, and within this class
 * the currencyUnit string is the only field that names their currency.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class OperationApplyBean implements Serializable {

    private String applyId;
    private float deposit;
    private float serviceCost;
    private String currencyUnit;

    public float getDeposit() {
        return deposit;
    }

    public void setDeposit(float deposit) {
        this.deposit = deposit;
    }

    public float getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(float serviceCost) {
        this.serviceCost = serviceCost;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }
}
