/*
 * Shows a confirm dialog asking whether to give up paying. The confirm button closes the dialog
 * and then reports through the listener, while the cancel button only closes it. ButterKnife
 * binding sends both buttons to the one onClick method.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;

/**
 * 提示放弃付款dialog
 */
public class AbandonPayDialog extends Dialog {

    /**
     * Set this through the setter before showing the dialog; while it is null, the confirm button
     * does nothing at all, not even close the dialog.
     */
    OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener{
        void onSure();
    }

    public AbandonPayDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public AbandonPayDialog(Context context, int themeResId) {
        super(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_abandon, null);
        setContentView(view);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.abandon, R.id.cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abandon://对话框上的确认按钮
                // Dismiss runs before onSure, so the callback already sees the dialog closed.
                if (mOnItemClickListener != null) {
                    dismiss();
                    mOnItemClickListener.onSure();
                }
                break;
            case R.id.cancle://对话框上的取消按钮
                dismiss();
                break;
        }

    }

}
