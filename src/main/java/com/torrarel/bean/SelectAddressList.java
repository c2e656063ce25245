/*
 * Wraps a list of SelectAddress entries under the field name pois in a Serializable holder; the
 * list is null until set.
 */
package com.torrarel.bean;

import java.io.Serializable;
import java.util.List;

public class SelectAddressList implements Serializable {
    private List<SelectAddress> pois;

    public List<SelectAddress> getPois() {
        return pois;
    }

    public void setPois(List<SelectAddress> pois) {
        this.pois = pois;
    }
}
