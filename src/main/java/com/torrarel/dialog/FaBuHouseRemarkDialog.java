/*
 * Dialog showing the given text with one left button. The constructor sets the content view, binds
 * the text view and button with ButterKnife, then writes the text; a click on left calls the
 * listener's onLeft and then closes the dialog.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;

public class FaBuHouseRemarkDialog extends Dialog {
    @BindView(R.id.content)
    TextView content;
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onLeft();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public FaBuHouseRemarkDialog(Context context, String value) {
        super(context, R.style.Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fabu_house_remark, null);
        setContentView(view);
        // ButterKnife.bind on a Dialog searches the window's decor view, so setContentView must
        // come first or the required views would not be found.
        ButterKnife.bind(this);
        content.setText(value);
    }

    @OnClick(R.id.left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                // Without a listener the left button does nothing and the dialog stays open.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLeft();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
