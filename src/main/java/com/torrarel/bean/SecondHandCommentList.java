package com.torrarel.bean;

import java.io.Serializable;

/**
 * Comments of a second-hand item.
 */
public class SecondHandCommentList implements Serializable {

}
