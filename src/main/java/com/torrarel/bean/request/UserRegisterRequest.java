/*
 * Carries registration data: phone with prefix and message code, the password twice, profile
 * basics, a source and two union ids. Every field is a string set through its own setter, and none
 * is read back or checked here.
 */
package com.torrarel.bean.request;

import java.io.Serializable;

/**
 * Body for registering a new user.
 */
public class UserRegisterRequest implements Serializable {
    private String phone;
    private String phone_prefix;
    private String message_code;
    private String password;
    private String password_repeat;
    private String name;
    private String avatar;
    private String gender;
    private String source;
    /**
     * union_id and fbUnionid are separate fields with different naming styles; setting one leaves
     * the other untouched.
     */
    private String union_id;
    private String fbUnionid;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }

    public void setMessage_code(String message_code) {
        this.message_code = message_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_repeat(String password_repeat) {
        this.password_repeat = password_repeat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setFbUnionid(String fbUnionid) {
        this.fbUnionid = fbUnionid;
    }
}
