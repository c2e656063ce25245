/*
 * Holds a total figure and an online figure, each as a numeric count plus a text form, in a
 * Serializable bean. The counts are doubles, and nothing here derives the text from the count, so
 * setting total_count leaves total_text unchanged, and the reverse.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class HomeCityStatics implements Serializable {
    private double total_count;
    private double online_count;
    private String online_text;
    private String total_text;

    public String getTotal_text() {
        return total_text;
    }

    public void setTotal_text(String total_text) {
        this.total_text = total_text;
    }

    public String getOnline_text() {
        return online_text;
    }

    public void setOnline_text(String online_text) {
        this.online_text = online_text;
    }

    public double getTotal_count() {
        return total_count;
    }

    public void setTotal_count(double total_count) {
        this.total_count = total_count;
    }

    public double getOnline_count() {
        return online_count;
    }

    public void setOnline_count(double online_count) {
        this.online_count = online_count;
    }
}
