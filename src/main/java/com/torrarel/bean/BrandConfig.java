package com.torrarel.bean;

import java.io.Serializable;

/**
 * Brand settings: the customer service phone and how brand promotion is billed.
 */
public class BrandConfig implements Serializable {
    private String customerPhone;
    /**
     * billingMethod is a free string; nothing in this class restricts its values.
     */
    private String billingMethod;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getBillingMethod() {
        return billingMethod;
    }
}
