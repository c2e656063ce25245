package com.torrarel.bean;

import java.io.Serializable;

/**
 * A house of the search answer: the same fields as a house of the house list.
 */
public class HouseSearchBean extends HouseBean implements Serializable {

}
