/*
 * Carries the old password, the new one and its repetition; nothing here checks that the two new
 * values match, and the fields are only set, never read back.
 */
package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body for changing the password.
 */
public class UpdatePasswordRequest implements Serializable {
    private String old;
    private String newPassword;
    private String new_repeat;

    public void setOld(String old) {
        this.old = old;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNew_repeat(String new_repeat) {
        this.new_repeat = new_repeat;
    }
}
