/*
 * Two buttons decide the flow: update_later closes the screen, and update_now starts download,
 * which shows a progress dialog and passes the downloadUrl and hashcode extras to DownFileUtils.
 * Its progress and finish callbacks are moved onto the UI thread with runOnUiThread before they
 * touch the dialog or the activity. A finished download is handed to the installer through a
 * FileProvider URI and the screen closes. A failed one shows a toast and keeps the screen, so
 * update_now can be tapped again. The dialog field is shared by download, both callbacks and
 * onDestroy.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.torrarel.R;
import com.torrarel.dialog.UploadAppDialog;
import com.torrarel.listener.ReqProgressCallBack;
import com.torrarel.network.DownFileUtils;
import com.torrarel.utils.FileUtils;

import java.io.File;

/**
 * Offers the newer version found by MainActivity: downloads the apk from downloadUrl with a
 * progress dialog, checks it against hashcode (md5) and hands it to the system installer.
 */
public class UpdateAppActivity extends BaseActivity {

    /**
     * Replaced on every download; null until the first one starts.
     */
    private UploadAppDialog dialog;

    @Override
    public int getContentView() {
        return R.layout.activity_update_app;
    }

    @Override
    public void findView() {
    }

    @Override
    public void initData() {
        findViewById(R.id.update_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.update_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    private void download() {
        dialog = new UploadAppDialog(this);
        dialog.show();
        DownFileUtils.downLoadFile(getIntent().getStringExtra("downloadUrl"), getIntent().getStringExtra("hashcode"),
                FileUtils.getCacheDir(this).getAbsolutePath(), new ReqProgressCallBack() {
                    @Override
                    public void onProgress(final long total, final long progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An unknown length (-1) leaves the bar where it is.
                                if (total > 0 && dialog != null) {
                                    // The product is taken in long before the cast to int, e.g.
                                    // 2,500,000 of 10,000,000 bytes gives 25.
                                    dialog.setProgress((int) (progress * 100 / total));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish(final boolean finish, final File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The download can finish after the screen is gone; this return
                                // keeps dismiss, install and the toast off a destroyed activity.
                                if (isDestroyed()) {
                                    return;
                                }
                                dialog.dismiss();
                                if (finish) {
                                    install(file);
                                    finish();
                                } else {
                                    showToast(getString(R.string.aa_update_failed));
                                }
                            }
                        });
                    }
                });
    }

    private void install(File file) {
        // The authority must match a provider the app declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "velrolor.dream.FileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the content URI; NEW_TASK lets it start as its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the screen goes is dismissed so its window is not leaked.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
