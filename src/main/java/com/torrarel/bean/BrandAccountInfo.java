package com.torrarel.bean;

import java.io.Serializable;

/**
 * Brand account summary; only the balance is read.
 */
public class BrandAccountInfo implements Serializable {
    /**
     * Held as text; parse it before doing any arithmetic with it.
     */
    private String balance;

    public String getBalance() {
        return balance;
    }
}
