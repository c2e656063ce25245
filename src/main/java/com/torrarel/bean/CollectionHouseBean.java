package com.torrarel.bean;

/**
 * A house in the user's collection list: the same fields as a house of the list.
 */
public class CollectionHouseBean extends HouseBean {
}
