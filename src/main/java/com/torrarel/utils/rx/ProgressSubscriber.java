/*
 * Extends DefaultSubscriber with a loading indicator shown while a request is in flight. The
 * indicator is shown in onSubscribe only when the device is online, matching the parent's choice
 * to dispose offline requests. It is hidden again in onComplete or onError, whichever ends the
 * stream.
 */
package com.torrarel.utils.rx;

import android.app.ProgressDialog;
import android.content.Context;

import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.utils.FNNetwork;
import com.torrarel.view.HodingView;

import io.reactivex.disposables.Disposable;

public abstract class ProgressSubscriber<T> extends DefaultSubscriber<T> {

    private Context mContext;
    private boolean isCancelable = false;

    public ProgressSubscriber(Context context) {
        super(context);
        this.mContext = context;
    }

    public ProgressSubscriber(Context context, boolean isCancelable) {
        super(context);
        this.mContext = context;
        this.isCancelable = isCancelable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The parent runs first and may dispose the request; the same connectivity check below
        // then keeps the loader from showing for a request that will never finish.
        super.onSubscribe(d);
        if (FNNetwork.isConnected(RentingApplication.getInstance())) {
            showProgressBar(mContext.getResources().getString(R.string.loading));
        }
    }

    @Override
    public void onError(Throwable e) {
        hideProgressBar();
        // The loader is hidden before the parent shows its error view and calls onFailed.
        super.onError(e);
    }

    @Override
    public void onComplete() {
        hideProgressBar();
    }

    ProgressDialog mProgress;

    public void showProgressBar(String message) {
        HodingView.build()
                .setContext(mContext).show(message);
    }

    public void hideProgressBar() {
        HodingView.build().hide();
    }
}
