/*
 * Holds a single qr_code string, which is public and also reachable through its getter and setter.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class QrcodeBean implements Serializable {

    public String qr_code;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }
}
