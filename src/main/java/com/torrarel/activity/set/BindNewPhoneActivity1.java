/*
 * First step of changing the bound phone. The screen shows the stored phone number as the old
 * number and asks for the account password; on next it passes both to BindNewPhoneActivity2 as the
 * extras oldPhone and password, then closes itself. Meanwhile initData fetches the phone prefix
 * list and labels the country and code views with the entry whose prefix equals the prefix saved
 * in UserInfoPreUtils.
 */
package com.torrarel.activity.set;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.qiniu.android.utils.StringUtils;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.UserGetPhonePrefixList;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BindNewPhoneActivity1 extends BaseActivity {
    private TextView country, code;
    private EditText password_edit;
    private TextView phone_edit;
    /**
     * Retrofit service created per activity instance against VelrolorServices.REQUEST_URL; here it
     * serves only the prefix list.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
    private ArrayList<UserGetPhonePrefixList> getPhonePrefixLists;

    @Override
    public int getContentView() {
        return R.layout.activity_bind_phone1;
    }


    @Override
    public void initData() {
        getPhonePrefixList();
    }

    /**
     * Refreshes the old number every time the screen returns to the front, and relies on findView
     * having assigned phone_edit before the first onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        phone_edit.setText(UserInfoPreUtils.getInstance(getBaseContext()).getPhoneNumber());
    }

    @Override
    public void findView() {
        country = findViewById(R.id.textView1);
        code = findViewById(R.id.textView2);
        phone_edit = findViewById(R.id.phone_edit);
        password_edit = findViewById(R.id.password_edit);

        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the password reaches the server only when the
                // second step submits it.
                if (StringUtils.isNullOrEmpty(password_edit.getText().toString())) {
                    Toast.makeText(getBaseContext(), "密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(BindNewPhoneActivity1.this, BindNewPhoneActivity2.class);
                intent.putExtra("oldPhone", phone_edit.getText().toString());
                intent.putExtra("password", password_edit.getText().toString());
                startActivity(intent);
                // Finishing removes this step from the back stack, so backing out of the second
                // step does not return here.
                finish();
            }
        });

    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread.
     * AutoDispose drops the subscription at ON_DESTROY, so the callback does not touch the views
     * of a destroyed screen.
     */
    private void getPhonePrefixList() {
        services.getPhonePrefixList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<ArrayList<UserGetPhonePrefixList>>>(this) {

                    @Override
                    public void success(BaseResponse<ArrayList<UserGetPhonePrefixList>> response) {
                        if (response.getData() != null) {
                            getPhonePrefixLists = response.getData();
                            // A null or empty list leaves the views with their layout text.
                            if (null == getPhonePrefixLists || getPhonePrefixLists.size() <= 0) {
                                return;
                            }

                            for (int i = 0; i < getPhonePrefixLists.size(); i++) {
                                // The first entry whose prefix equals the saved user prefix wins,
                                // and if none matches the views stay unchanged. Example: saved
                                // prefix 44 and an entry with prefix 44 and abbreviation XY give
                                // country XY and code +44.
                                if (getPhonePrefixLists.get(i).getPrefix().equals(UserInfoPreUtils.getInstance(getBaseContext()).getUserPrefix())) {
                                    country.setText(getPhonePrefixLists.get(i).getAbbreviate());
                                    code.setText("+" + getPhonePrefixLists.get(i).getPrefix());
                                    code.setTag(getPhonePrefixLists.get(i).getId());
                                    return;
                                }

                            }

                        }
                    }
                });
    }


}
