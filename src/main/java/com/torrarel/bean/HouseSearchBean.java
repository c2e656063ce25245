package com.torrarel.bean;

import java.io.Serializable;

/**
 * A house of the search answer.
 */
public class HouseSearchBean implements Serializable {

}
