/*
 * Carries the text to translate with its source and target languages; callers fill it through the
 * three setters, and nothing here reads the values back.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * Text to translate, with source and target language.
 */
public class TranslateRequest implements Serializable {
    private String content;
    private String from;
    private String to;

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
