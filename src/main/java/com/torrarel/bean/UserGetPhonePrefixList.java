/*
 * Holds one dialling-prefix entry: its id, the prefix, an abbreviation and two name strings; every
 * field is a read-only string.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * A country phone prefix with its names.
 */
public class UserGetPhonePrefixList implements Serializable {
    private String id;
    private String prefix;
    private String abbreviate;
    private String ch;
    private String en;

    public String getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getAbbreviate() {
        return abbreviate;
    }

    public String getCh() {
        return ch;
    }

    public String getEn() {
        return en;
    }
}
