/*
 * Holds the translated text for one request; it is read-only, with a single getter.
 */
package com.torrarel.bean;

import java.io.Serializable;

/**
 * Translated text.
 */
public class TranslateResult implements Serializable {
    private String translation;

    public String getTranslation() {
        return translation;
    }
}
