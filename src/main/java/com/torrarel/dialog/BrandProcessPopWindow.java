/*
 * A full-width popup that shows the billing method and customer phone from Constants.brandConfig.
 * The user can copy the number or open the dialer with it. The next button closes the popup and
 * notifies the listener. The values are read once in the constructor, so later changes to
 * brandConfig do not reach a popup already built.
 */
package com.torrarel.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.sp.Constants;
import com.torrarel.view.BasePopupWindow;

public class BrandProcessPopWindow extends BasePopupWindow {

    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.phone)
    TextView phone;
    private OnSureListener onSureListener;
    private Context context;

    public BrandProcessPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_brand_process, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Constants.brandConfig must be set before this popup is created, or these calls throw a
        // NullPointerException.
        phone.setText(""+Constants.brandConfig.getCustomerPhone());
        type.setText(Constants.brandConfig.getBillingMethod());
        this.context=context;
    }


    @OnClick({R.id.copy, R.id.call_phone, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy:
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is whatever the phone view shows, which is the value set in the
                // constructor.
                cmb.setPrimaryClip(ClipData.newPlainText("copy", phone.getText().toString()));
                ((BaseActivity)mContext).showToast(mContext.getString(R.string.copy_link_success));
                break;
            case R.id.call_phone:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone.getText().toString()));
                mContext.startActivity(intent);
                break;
            case R.id.next:
                // With no listener set, the next button leaves the popup open.
                if (onSureListener != null) {
                    dismiss();
                    onSureListener.onItemClick();
                }
                break;

        }

    }

    public interface OnSureListener {
        void onItemClick();
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
