/*
 * Full-width popup with three items: one that shows the given name, a delete item and a cancel
 * item. The name and delete items close the popup and then notify the listener, but only when a
 * listener is set. Cancel only closes it.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.view.BasePopupWindow;

public class SeeDeleteWindow extends BasePopupWindow {

    @BindView(R.id.see)
    TextView see;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.cancel)
    TextView cancel;
    private Context context;

    public void setOnSureListener(SeeDeleteWindow.OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    private SeeDeleteWindow.OnSureListener onSureListener;

    /**
     * The name is displayed on the see item itself, so binding has to run before setText.
     */
    public SeeDeleteWindow(Context context, String name) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_see_delete, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        this.context = context;
        see.setText(name);
    }

    @OnClick({R.id.see, R.id.delete, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.see:
                // The popup is dismissed before the callback. Without a listener it stays open on
                // this tap.
                if (onSureListener != null) {
                    dismiss();
                    onSureListener.onItemClick();
                }
                break;
            case R.id.delete:
                if (onSureListener != null) {
                    // Delete follows the same order: close first, then onDeleteClick. The
                    // listener, not this window, performs any deletion.
                    dismiss();
                    onSureListener.onDeleteClick();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }


    public interface OnSureListener {
        void onItemClick();
        void onDeleteClick();
    }

}
