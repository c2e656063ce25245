/*
 * Full-width popup confirming deletion of a photo. ButterKnife wires the cancel and delete buttons
 * of the inflated layout to onViewClicked, where cancel only closes the popup and delete hands
 * control to the registered OnSureListener.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.view.BasePopupWindow;

/**
 * 删除照片
 */
public class DeletePhotoPopWindow extends BasePopupWindow {


    private OnSureListener onSureListener;
    private Context context;

    public DeletePhotoPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        this.context = context;
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onItemClick();
    }

    @OnClick({R.id.cancel, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            // Without a listener, delete does nothing, not even closing the popup; with one, the
            // popup is dismissed before onItemClick runs.
            case R.id.delete:
                if (onSureListener != null) {
                    dismiss();
                    onSureListener.onItemClick();
                }
                break;
        }
    }
}
