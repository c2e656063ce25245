/*
 * Uploads every entry in an ImageBean list that has a local path but no url, then reports the
 * list, with urls filled in, to an UpdateListener. The constructor counts such entries whose files
 * exist into uploadTotal and requests tokens. When they arrive, updateImgAll starts one upload per
 * pending entry; progress callbacks keep per-entry percentages in progressMap and report their
 * sum, and each successful completion writes its url and bumps uploadCount until it equals
 * uploadTotal.
 */
package com.torrarel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.torrarel.RentingApplication;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.TokenBean;
import com.torrarel.network.CommonRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ImageUpload {
    private UpdateListener listener;

    /**
     * Only entries with a path, no url and an existing file are counted; the same tests in
     * updateImgAll and updataImg decide what is uploaded, so uploadTotal matches the uploads
     * started.
     */
    public ImageUpload(Context context, ArrayList<ImageBean> arrs) {
        this.context = context;
        this.arrs = arrs;

        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url)) {
                File file = new File(bean.path);
                if (file.exists()) {
                    uploadTotal = uploadTotal + 1;
                }
            }
        }
        // The listener must be set right after construction, because the token callback and upload
        // handlers call it without a null check, except for progress.
        getTokens();
    }

    private void updateImgAll(ArrayList<ImageBean> arrs) {
        for (int i = 0; i < arrs.size(); i++) {

            ImageBean bean = arrs.get(i);

            // Position i is both token index and key prefix, so token i belongs to list position
            // i; a missing file still gets a zero progressMap entry.
            if (!TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url)) {
                updataImg(bean.path, i);
                progressMap.put(String.valueOf(i), 0);
            }
        }
    }

    public UpdateListener getListener() {
        return listener;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onListener(ArrayList<ImageBean> arrs);

        void onProgressListener(int i);

        void failure();
    }

    private ArrayList<String> tokens = new ArrayList<String>();
    private ArrayList<ImageBean> arrs;
    private Context context;
    private HashMap<String, Integer> progressMap = new HashMap<>();
    private int uploadTotal = 0;
    private int uploadCount = 0;

    private void updataImg(String path, int i) {
        LogUtils.e(path);
        if (path == null || !new File(path).exists()) {
            return;
        }
        String photoPath = "";
        File file = new File(path);
        try {
            if (file.length() / 1024 > 2048) {
                photoPath = FileUtils.getCompressFilePath(context) + "/" + file.getName();
                ImageUtils.compressBmp(context, new File(path), photoPath, 2048);
            } else {
                photoPath = path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key is the position, a hyphen, then the token, so for position 2 it starts with
        // "2-"; the handlers split on the hyphen and read only the first part.
        String key = String.valueOf(i) + "-" + tokens.get(i);
        RentingApplication.uploadManager.put(new File(photoPath), key, tokens.get(i),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                JSONObject data = res.getJSONObject("data");
                                String uploadPath = data.getString("url");
                                String s[] = key.split("-");
                                int index = Integer.valueOf(s[0]);
                                // The position parsed from the key selects which entry receives
                                // the url.
                                arrs.get(index).url = uploadPath;
                                uploadCount = uploadCount + 1;

                                // Only successes count, so after one failed upload uploadCount
                                // stays short of uploadTotal and onListener is not called for this
                                // batch.
                                if (uploadCount == uploadTotal) {
                                    listener.onListener(arrs);
                                }
                            } else {
                                listener.failure();

                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                            listener.failure();
                            e.printStackTrace();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        String s[] = key.split("-");

                        // percent is a fraction; 0.456 truncates to 45.
                        int p = new Double(percent * 100).intValue();
                        progressMap.put(s[0], p);
                        LogUtils.e("key" + s[0] + "value" + p);

                        // Sums every entry's percentage, so the reported value runs to 100 times
                        // the number of uploads: two uploads at 50 and 100 report 150.
                        int progress = 0;

                        Iterator iterator = progressMap.values().iterator();
                        while (iterator.hasNext()) {
                            int value = (Integer) iterator.next();
                            progress = progress + value;
                        }

                        LogUtils.e(progressMap.toString());
                        LogUtils.e("progress" + progress);

                        if (listener != null) {
                            listener.onProgressListener(progress);
                        }
                    }
                }, null));
    }

    private void getTokens() {
        if (tokens != null && tokens.size() > 0) {
            return;
        }
        Type resultType = new TypeToken<ResponseBaseResult<TokenBean>>() {
        }.getType();
        HashMap<String, String> tags = new HashMap<String, String>();
        // Asks for one token per list entry, not per upload, because uploads use their list
        // position as token index.
        tags.put("num", String.valueOf(arrs.size()));
        new CommonRequest(context).requestByMap("/tools/getToken", tags,
                new CommonRequest.RequestCallListener() {

                    @Override
                    public void response(boolean str, ResponseBaseResult result) {
                        if (str) {
                            try {
                                TokenBean cus = (TokenBean) result.getData();
                                tokens.addAll(cus.getUptoken());
                                updateImgAll(arrs);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.failure();
                                return;
                            }
                            // With nothing to upload no completion handler runs, so the list is
                            // reported as soon as tokens arrive.
                            if (uploadTotal == 0) {
                                listener.onListener(arrs);
                            }
                        } else {
                            listener.failure();
                        }
                    }
                }, resultType);
    }

}
