/*
 * Fills three text views with the OS version, the device model and this app's version name, all
 * read from DeviceInfoUtil right after the views are found.
 */
package com.torrarel.activity.set;

import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.utils.DeviceInfoUtil;

public class SystemActivity extends BaseActivity {

    private TextView release, phone, version;
    @Override
    public int getContentView() {
        return R.layout.activity_system;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.sy1));
    }

    @Override
    public void findView() {
        release = findViewById(R.id.release);
        phone = findViewById(R.id.phone);
        version = findViewById(R.id.version);

        // The values are set once and are not refreshed while the screen stays open.
        release.setText(DeviceInfoUtil.getSystemVersion());
        phone.setText(DeviceInfoUtil.getSystemModel());
        version.setText(DeviceInfoUtil.getAppVersionName(this));
    }

}
