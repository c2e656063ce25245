/*
 * Shows a progress dialog that the user cannot cancel. Its bar and percentage label start at 0 of
 * 100, and setProgress updates both together. The views are bound in the constructor right after
 * the layout is set, so they can be used before show. Before displaying, show widens the window to
 * the full display width.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrarel.R;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class UploadAppDialog extends Dialog {
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.tv_pb)
    TextView tvPb;
    private Context context;

    public UploadAppDialog(Context context) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_upload_app_progress);
        // Binding has to follow setContentView, because the views it looks up come from that
        // layout.
        ButterKnife.bind(this);
        setCancelAble(false);
        this.context = context;
        pb.setProgress(0);
        pb.setMax(100);
        tvPb.setText("0%");
    }

    public void setProgress(int progress){
        pb.setProgress(progress);
        // The label is progress scaled to the bar's maximum with integer division. With max 100,
        // progress 42 gives 42*100/100, so the label reads "42%".
        tvPb.setText((progress * 100 / pb.getMax()) + "%");
    }


    public UploadAppDialog setCancelAble(boolean cancelAble) {
        setCancelable(cancelAble);
        return this;
    }

    @Override
    public void show() {
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);

        p.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕宽度

        // Height is capped at 90% of the display width, not its height. A 1080 px wide display
        // caps a height of 1200 to 972. Negative constants such as WRAP_CONTENT never exceed the
        // cap, so they pass through unchanged.
        if (p.height > d.getWidth() * 0.9) p.height = (int) (d.getWidth() * 0.9);

        dialogWindow.setAttributes(p);
        super.show();
    }

}
