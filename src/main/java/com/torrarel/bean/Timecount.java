package com.torrarel.bean;

import java.io.Serializable;

/**
 * Chat count-down: whether it runs and the seconds left.
 */
public class Timecount implements Serializable {
    private boolean countDown;
    /**
     * Whole seconds only; an int cannot hold fractions of a second.
     */
    private int time;

    public boolean isCountDown() {
        return countDown;
    }

    public int getTime() {
        return time;
    }
}
