/*
 * Shows the subconversationlist layout under the message title; it loads no data and binds no
 * views itself.
 */
package com.torrarel.activity.house;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;

public class Subconversationlist extends BaseActivity {
    @Override
    public void initData() {
        setTitle(R.string.message);
    }

    @Override
    public void findView() {

    }


    @Override
    public int getContentView() {
        return R.layout.subconversationlist;
    }
}
