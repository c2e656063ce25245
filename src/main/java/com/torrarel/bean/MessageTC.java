package com.torrarel.bean;

import java.io.Serializable;

/**
 * A paid notice message: id and price.
 */
public class MessageTC implements Serializable {
    private String id;
    /**
     * price arrives as text. Parse it before any arithmetic.
     */
    private String price;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }
}
