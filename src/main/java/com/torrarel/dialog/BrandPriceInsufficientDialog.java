/*
 * Shows a two-button dialog built from the dialog_brand_price_insufficient layout. The left and
 * right buttons each report to the listener and then close the dialog. ButterKnife binding sends
 * both buttons to one onClick method.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;

public class BrandPriceInsufficientDialog extends Dialog {

    /**
     * While this is null, neither button does anything, not even close the dialog.
     */
    OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener{
        void onLeft();
        void onRight();
    }

    public BrandPriceInsufficientDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public BrandPriceInsufficientDialog(Context context, int themeResId) {
        super(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_brand_price_insufficient, null);
        setContentView(view);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.right,R.id.left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // The callback runs before dismiss, so the listener still sees the dialog showing;
                // a listener that throws leaves the dialog open.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLeft();
                    dismiss();
                }
                break;
            case R.id.right:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onRight();
                    dismiss();
                }
                break;
        }
    }
}
