/*
 * Shows a centred, non-cancelable progress dialog for uploading a given number of images. The
 * bar's maximum is the image count times 100, so callers report combined progress on that scale.
 * setProgress updates both the bar and a percentage label. show sizes the window to the full
 * display width before displaying it.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrarel.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class ImageUploadDialog extends Dialog {
    @BindView(R.id.tv_pb)
    TextView tvPb;
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.ll_pb)
    LinearLayout llPb;
    private Context context;

    private int uploadimagesCount = 0;

    public ImageUploadDialog(Context context, int ImagesCount) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_image_upload_progress);
        ButterKnife.bind(this);
        // The dialog starts non-cancelable, so back presses do not close it. Callers can change
        // this through the chainable setCancelAble.
        this.setCancelAble(false);
        this.context = context;
        this.uploadimagesCount = ImagesCount;
        pb.setProgress(0);
        // Each image adds 100 units to the maximum, for example 3 images give a maximum of 300.
        pb.setMax(ImagesCount * 100);
        tvPb.setText("0%");
    }

    public void setProgress(int progress) {
        pb.setProgress(progress);
        // The percentage uses integer division against the maximum. With a maximum of 300, a
        // progress of 150 shows "50%" and a progress of 2 shows "0%".
        tvPb.setText((progress * 100) / pb.getMax() + "%");
    }

    public ImageUploadDialog setCancelAble(boolean cancel) {
        this.setCancelable(cancel);
        return this;
    }

    @Override
    public void show() {
        Window mWindow = this.getWindow();
        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        //Dialog显示位置   MiddleCenter
        mWindow.setGravity(Gravity.CENTER);

        //宽度铺满屏幕，高度不超过屏幕宽度的 0.9
        lp.width = (int) (1 * display.getWidth());

        if (lp.height > display.getWidth() * 0.9) {
            lp.height = (int) (display.getWidth() * 0.9);
        }

        // The layout changes are applied before super.show so the window opens already sized and
        // centred.
        mWindow.setAttributes(lp);

        super.show();
    }

}
