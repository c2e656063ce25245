/*
 * Builds a context whose resources use one chosen locale; wrap does the work and the constructor
 * only hands its base to ContextWrapper.
 */
package com.torrarel;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 按所选语言包装 Context，使之后加载的资源使用该语言
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale newLocale) {
        // A copy, so the configuration of the context passed in is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(newLocale);
        configuration.setLocales(new LocaleList(newLocale));
        context = context.createConfigurationContext(configuration);
        return new MyContextWrapper(context);
    }
}
