/*
 * Shows a dialog with a Glide-loaded image from the string given at construction and a text view
 * that can be updated later. Both constructors end in initView, which inflates the layout, finds
 * the two views, starts the image load with a loading drawable as placeholder and error image, and
 * lets a tap outside close the dialog.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.utils.CommonUtil;

//倒计时的dialog
public class CountingDialog extends Dialog {
    private TextView tv;
    private String url;
    @BindView(R.id.image)
    ImageView image;

    public CountingDialog(Context context, String value) {
        this(context, R.style.Dialog, value);
    }

    public CountingDialog(Context context, int themeResId,String value) {
        super(context, R.style.Dialog);
        initView(context, value);
    }

    private void initView(Context context, String value) {
        url=value;
        View view = LayoutInflater.from(context).inflate(R.layout.counting_dialog, null);
        tv = view.findViewById(R.id.select_pic_know);
        image = view.findViewById(R.id.image);
        Glide.with(context).load(url).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image);
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    public void setText(String value) {
        // Text is applied only while the dialog is showing, so a call before show() or after
        // dismissal does nothing; the value first passes through CommonUtil.checkNull.
        if (isShowing()) {
            tv.setText(CommonUtil.checkNull(value));
        }
    }

}
