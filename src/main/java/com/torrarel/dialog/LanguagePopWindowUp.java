package com.torrarel.dialog;

import android.content.Context;

import com.torrarel.R;

/**
 * Language list dropped down under the header button of the phone login and register screens: the
 * list of LanguagePopWindowDown in its own layout.
 */
public class LanguagePopWindowUp extends LanguagePopWindowDown {

    public LanguagePopWindowUp(Context context) {
        // Only the layout differs. Items, selection and the tap handling come from the superclass.
        super(context, R.layout.pop_language_list_up);
    }
}
