package com.torrarel.bean;

import java.io.Serializable;

/**
 * A place of the location search answer.
 */
public class SelectAddress implements Serializable {

}
