/*
 * Asks the user to confirm saving a remark, offering a left cancel button and a right confirm
 * button. Either button first closes the dialog and then calls onCancel or onSure on the optional
 * listener. Both button labels and the message can be replaced after construction.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrarel.R;

/**
 * 保存备注确认弹出框
 */
public class SaveRemarkDialog extends Dialog {

    SaveRemarkDialog.OnItemClickListener mOnItemClickListener;
    private TextView getTv;
    private TextView setTv;
    private TextView contentTv;

    public void setmOnItemClickListener(SaveRemarkDialog.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SaveRemarkDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public SaveRemarkDialog(Context context, int theme) {
        super(context, R.style.Dialog);
        initView(context);
    }


    /**
     * The three TextViews are found on the inflated view here. setLeftText, setRightText and
     * setContent rely on this, and both constructors run it before returning.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_save_remark, null);
        this.setContentView(view);

        contentTv = view.findViewById(R.id.content);
        getTv = view.findViewById(R.id.user_info_cancel_tv);
        setTv = view.findViewById(R.id.user_info_set_tv);

        getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs. With no listener set, a tap only
                // closes it.
                SaveRemarkDialog.this.dismiss();
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onCancel();
                }
            }
        });

        setTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm follows the same order as cancel: dismiss first, then onSure if a
                // listener is set.
                SaveRemarkDialog.this.dismiss();
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onSure();
                }
            }
        });
    }

    public void setLeftText(String text) {
        getTv.setText(text);
    }

    public void setRightText(String text) {
        setTv.setText(text);
    }

    public void setContent(String content) {
        this.contentTv.setText(content);
    }

    public interface OnItemClickListener {
        void onCancel();
        void onSure();
    }
}
