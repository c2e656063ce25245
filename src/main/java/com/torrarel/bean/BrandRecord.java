package com.torrarel.bean;

import java.io.Serializable;

/**
 * One entry of the brand account record list.
 */
public class BrandRecord implements Serializable {

}
