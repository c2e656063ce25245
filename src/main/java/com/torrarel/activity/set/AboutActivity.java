/*
 * Static about screen: it inflates the activity_about layout, sets the title from string resource
 * s6 and binds no views or listeners.
 */
package com.torrarel.activity.set;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        setTitle(getString(R.string.s6));
    }
}
