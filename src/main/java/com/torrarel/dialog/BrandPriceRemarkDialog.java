/*
 * Shows a two-button dialog built from the dialog_brand_price_remark layout. Each button calls its
 * listener method and then closes the dialog. ButterKnife binding routes both button ids to the
 * single onClick method.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;

public class BrandPriceRemarkDialog extends Dialog {

    /**
     * Without a listener, both buttons do nothing, and the dialog stays open.
     */
    OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener{
        void onLeft();
        void onRight();
    }

    public BrandPriceRemarkDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public BrandPriceRemarkDialog(Context context, int themeResId) {
        super(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_brand_price_remark, null);
        setContentView(view);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.right,R.id.left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // The listener is told first and dismiss follows, so an exception in onLeft or
                // onRight leaves the dialog showing.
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
