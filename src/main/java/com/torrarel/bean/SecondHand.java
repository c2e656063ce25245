package com.torrarel.bean;

/**
 * A second-hand item of the list: the same fields as an item of the home list.
 */
public class SecondHand extends SecondHandHomeBean {
}
