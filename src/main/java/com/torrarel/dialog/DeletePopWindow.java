/*
 * Wrap-content popup offering copy and, when isOneself is true, delete. The constructor binds
 * copy, the divider and delete through ButterKnife, then shows or hides the divider and delete
 * together according to the flag. Clicks on copy or delete reach onViewClicked, which forwards
 * them to OnSureListener.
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

/**
 * 复制/删除悬浮窗
 */
public class DeletePopWindow extends BasePopupWindow {

    @BindView(R.id.copy)
    TextView copy;
    @BindView(R.id.dividing)
    TextView dividing;
    @BindView(R.id.delete)
    TextView delete;
    private OnSureListener onSureListener;
    /**
     * The constructor unboxes this flag in its if test, so a null argument throws
     * NullPointerException.
     */
    private Boolean isOneself = false;

    public DeletePopWindow(Context context,Boolean isOneself) {
        super(context);
        this.isOneself=isOneself;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_delete_copy, null);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        bindViewAndEvent();
        // Hidden views use GONE rather than INVISIBLE, so for someone else's item the wrap-content
        // popup shrinks to the copy button alone.
        if(isOneself){
            dividing.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        }else{
            dividing.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onCopy();

        void onDelete();
    }

    private void bindViewAndEvent() {
    }

    /**
     * Each action calls the listener first and dismisses afterwards; when no listener is set the
     * click is ignored and the popup stays open.
     */
    @OnClick({R.id.copy, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy:
                //复制
                if (onSureListener != null) {
                    onSureListener.onCopy();
                    dismiss();
                }
                break;
            case R.id.delete:
                //删除的回调
                if (onSureListener != null) {
                    onSureListener.onDelete();
                    dismiss();
                }
                break;
        }
    }
}
