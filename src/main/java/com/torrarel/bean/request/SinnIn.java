/*
 * Carries sign-in data; fields left unset stay null, so one instance can hold either sign-in form,
 * account with password and phone prefix, or a union id.
 */
package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body for signing in, by account and password or by union id.
 */
public class SinnIn implements Serializable {
    private String account;
    private String password;
    private String phone_prefix;
    private String union_id;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
}
