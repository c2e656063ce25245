package com.torrarel.bean;

import java.io.Serializable;

/**
 * Home article answer; the app only checks the response code.
 */
public class HomeArticle implements Serializable {

}
