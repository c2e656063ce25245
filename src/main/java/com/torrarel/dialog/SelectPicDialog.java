/*
 * Informational dialog about picking pictures, closed by its select_pic_know view.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrarel.R;

/**
 * 选择图片提示弹出框
 */
public class SelectPicDialog extends Dialog {

    public SelectPicDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public SelectPicDialog(Context context, int theme) {
        super(context, R.style.Dialog);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.select_pic_dialog, null);
        this.setContentView(view);
        TextView know = view.findViewById(R.id.select_pic_know);
        // The tap only dismisses, and no callback is offered. The back key also still closes the
        // dialog, because setCancelable is never changed here.
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicDialog.this.dismiss();
            }
        });
    }
}
