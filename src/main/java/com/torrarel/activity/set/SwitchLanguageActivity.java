/*
 * Lets the user pick one of three languages, marks the choice with a selected circle, and on
 * confirm saves it and restarts the app from SplashActivity. position holds the choice as 0, 1 or
 * 2, which map to the stored codes CN, en and TW.
 */
package com.torrarel.activity.set;

import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.SplashActivity;
import com.torrarel.sp.UserInfoPreUtils;

public class SwitchLanguageActivity extends BaseActivity {
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;


    /**
     * Selected row index. It stays 0 when the stored language matches none of the checks, and then
     * initData marks no circle.
     */
    private int position;

    @Override
    public int getContentView() {
        return R.layout.activity_switch_language;
    }

    @Override
    public void initData() {

        setTitle(getString(R.string.s4));

        String language = UserInfoPreUtils.getInstance(SwitchLanguageActivity.this).getLanguage();


        // The checks run in order, so a value containing both CN and TW matches CN first. A stored
        // HK also selects row 2, but confirming then saves TW.
        if (language.contains("CN")) {
            position = 0;

            initView();
            image1.setImageResource(R.mipmap.circle_select);

        } else if (language.contains("en")) {
            position = 1;

            initView();
            image2.setImageResource(R.mipmap.circle_select);

        } else if (language.contains("TW") || language.contains("HK")) {
            position = 2;

            initView();
            image3.setImageResource(R.mipmap.circle_select);

        }


    }

    @Override
    public void findView() {

    }

    /**
     * Resets all three circles so that only the one set next appears selected.
     */
    public void initView() {
        image1.setImageResource(R.mipmap.circle_normal);
        image2.setImageResource(R.mipmap.circle_normal);
        image3.setImageResource(R.mipmap.circle_normal);
    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:

                position = 0;
                initView();
                image1.setImageResource(R.mipmap.circle_select);

                break;
            case R.id.ll2:
                position = 1;
                initView();
                image2.setImageResource(R.mipmap.circle_select);
                break;
            case R.id.ll3:
                position = 2;
                initView();
                image3.setImageResource(R.mipmap.circle_select);
                break;
            case R.id.sure:
                if (position==0){
                    UserInfoPreUtils.getInstance(SwitchLanguageActivity.this).setLanguage("CN");
                }else if (position==1){
                    UserInfoPreUtils.getInstance(SwitchLanguageActivity.this).setLanguage("en");
                }else if (position==2){
                    UserInfoPreUtils.getInstance(SwitchLanguageActivity.this).setLanguage("TW");
                }
                // Starts SplashActivity in a new, cleared task and then ends this process with
                // killProcess and System.exit.
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.startActivity(intent);
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;
        }
    }
}
