/*
 * An action sheet with update, edit, delete and cancel entries. The update entry's text is
 * replaced by the given title. Taps arrive at onViewClicked. The three action entries dismiss and
 * call the listener only when one is set, and do nothing otherwise. Cancel always dismisses.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.view.BasePopupWindow;

public class UpdateDeleteWindow extends BasePopupWindow {

    @BindView(R.id.update)
    TextView update;
    @BindView(R.id.edite)
    TextView edite;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.cancel)
    TextView cancel;

    private Context context;

    private OnSureListener onSureListener;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * Views are bound before update.setText, because the field is null until ButterKnife.bind
     * assigns it.
     */
    public UpdateDeleteWindow(Context context, String title) {
        super(context);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_update_delete, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        this.context = context;
        update.setText(title);
    }


    @OnClick({R.id.update, R.id.edite, R.id.delete, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update:
                if (onSureListener != null) {
                    // The popup is dismissed before the callback runs, so the listener acts after
                    // dismissal has been requested.
                    dismiss();
                    onSureListener.onUpdateClick();
                }
                break;
            case R.id.edite:
                if (onSureListener != null) {
                    dismiss();
                    onSureListener.onEditeClick();
                }
                break;
            case R.id.delete:
                if (onSureListener != null) {
                    dismiss();
                    onSureListener.onDeleteClick();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Each callback corresponds to one of the three action entries. Cancel has no callback.
     */
    public interface OnSureListener {

        void onUpdateClick();

        void onEditeClick();

        void onDeleteClick();
    }
}
