package com.torrarel.adapter;

import android.content.Context;

import com.torrarel.bean.LifestyleEntity;

import java.util.List;

/**
 * The right column of "my lifestyle posts" (the screen deals the posts into two columns in turn);
 * its rows and taps are those of the left column.
 */
public class MyLifestyle2Adapter extends MyLifestyle1Adapter {

    /**
     * Binds rows and reports taps exactly like MyLifestyle1Adapter; only the type differs.
     */
    public MyLifestyle2Adapter(List<LifestyleEntity> list, Context context) {
        super(list, context);
    }
}
