/*
 * Holds a single chatNumber count; the field is public and is also exposed through a getter and
 * setter.
 */
package com.torrarel.bean;

import java.io.Serializable;

public class MessageOneConfigBean implements Serializable {

    public int chatNumber;

    public int getChatNumber() {
        return chatNumber;
    }

    public void setChatNumber(int chatNumber) {
        this.chatNumber = chatNumber;
    }
}
