package com.torrarel.bean;

import java.io.Serializable;

/**
 * An application of the user for a house.
 */
public class HouseGetMyApplyBean implements Serializable {

}
