/*
 * Shows the cantgetcodeactivity layout through the BaseActivity hooks; initData and findView do
 * nothing, so the screen keeps no state and reacts to no input.
 */
package com.torrarel.activity.login;

import android.os.Bundle;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;

public class CantGetCodeActivity extends BaseActivity {


    @Override
    public int getContentView() {
        return R.layout.cantgetcodeactivity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void findView() {

    }
}
