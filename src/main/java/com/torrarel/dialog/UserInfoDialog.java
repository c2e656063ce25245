/*
 * A dialog with a message line and two buttons. The left button dismisses and reports onCancel;
 * the right button dismisses and reports onSure. With no listener set, the right button starts
 * UserInfoEditeActivity instead, so the dialog then needs a BaseActivity context. The text setters
 * work any time after construction, because initView finds all three views in the constructor.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.UserInfoEditeActivity;

public class UserInfoDialog extends Dialog {
    private TextView getTv, setTv;
    private TextView contentTv;
    /**
     * Optional. When it is null, the left button only dismisses and the right button falls back to
     * starting the activity.
     */
    OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public UserInfoDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public UserInfoDialog(Context context, int themeResId) {
        super(context, R.style.Dialog);
        initView(context);
    }

    private void initView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_info_dialog, null);
        setContentView(view);
        contentTv = view.findViewById(R.id.content);
        getTv = view.findViewById(R.id.user_info_cancel_tv);
        setTv = view.findViewById(R.id.user_info_set_tv);
        getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both buttons the dialog is dismissed before the callback runs, so the
                // listener always sees an already dismissed dialog.
                dismiss();
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onCancel();
                }
            }
        });
        setTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mOnItemClickListener!=null){
                    mOnItemClickListener.onSure();
                }else {
                    // This branch runs only when no listener is set. The casts require the context
                    // to be a BaseActivity; any other context throws ClassCastException here.
                    Intent intent = new Intent((BaseActivity) context, UserInfoEditeActivity.class);
                    ((BaseActivity)context).startActivity(intent);
                }
            }
        });
    }

    public void setLeftText(String s){
        getTv.setText(s);
    }

    public void setRightText(String s){
        setTv.setText(s);
    }

    public void setContent(String s){
        contentTv.setText(s);
    }

/**
 * Callbacks for the two buttons, each called only after the dialog has been dismissed.
 */
public interface OnItemClickListener {
    void onCancel();
    void onSure();
}
}
