/*
 * Password change screen. Its three IconInputPasswordLayout fields (old, new and repeated new) are
 * filled by ChangePasswordActivity_ViewBinding, and tapping next runs password, which validates
 * them locally before sending an UpdatePasswordRequest through the Retrofit service. The screen
 * closes when the reply carries data, and error replies show the server message.
 */
package com.torrarel.activity.set;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.request.UpdatePasswordRequest;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.view.IconInputPasswordLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * Retrofit service created per instance; only password uses it.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    @BindView(R.id.password1_edit)
    IconInputPasswordLayout editText1;

    @BindView(R.id.password2_edit)
    IconInputPasswordLayout editText2;

    @BindView(R.id.password3_edit)
    IconInputPasswordLayout editText3;

    @Override
    public int getContentView() {
        return R.layout.changepassword;
    }

    @Override
    public void findView() {

        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password();
            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.s12));
    }

    /**
     * Checks run in order and stop at the first failure, each with its own message: empty old,
     * empty new, empty repeat, then new and repeat differing. Example: new abc and repeat abd pass
     * the empty checks but show s17, and nothing is sent.
     */
    private void password() {
        if (TextUtils.isEmpty(editText1.getCaption())) {
            showToast(getString(R.string.s18));
            return;
        }
        if (TextUtils.isEmpty(editText2.getCaption())) {
            showToast(getString(R.string.s15));
            return;
        }
        if (TextUtils.isEmpty(editText3.getCaption())) {
            showToast(getString(R.string.s16));
            return;
        }
        if (!editText3.getCaption().toString().equals(editText2.getCaption().toString())) {
            showToast(getString(R.string.s17));
            return;
        }

        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setOld(editText1.getCaption());
        request.setNewPassword(editText2.getCaption());
        // All three values go to the server, including the repeat that was already compared here.
        request.setNew_repeat(editText3.getCaption());

        services.password(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        // A success reply without data keeps the screen open and shows nothing.
                        if (response.getData() != null) {
                            finish();
                        }
                    }

                    @Override
                    public void onErr(BaseResponse response) {
                        super.onErr(response);
                        showToast(response.getMsg());
                    }
                });
    }
}
