package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body for exchanging a cross token.
 */
public class TokenRequest implements Serializable {
    /**
     * Stored unchanged; null if setCross is never called.
     */
    private String cross;

    public void setCross(String cross) {
        this.cross = cross;
    }
}
