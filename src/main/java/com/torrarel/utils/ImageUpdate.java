/*
 * Uploads the local images in a list of ImageBean entries, one upload token per image, and reports
 * progress, failures and the finished list to an UpdateListener. Tokens come either from the
 * caller or from the /tools/getToken request; once they are present updateImgAll starts an upload
 * for each entry with a path. Each successful completion handler writes the returned url into its
 * entry, advances the shared imgNumber counter and, once the list is judged complete, removes at
 * most one entry lacking both url and done flag before handing the list to the listener. The list,
 * counter and tokens are mutable state shared by these asynchronous callbacks.
 */
package com.torrarel.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.torrarel.RentingApplication;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.TokenBean;
import com.torrarel.network.CommonRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ImageUpdate {
    private UpdateListener listener;

    /**
     * Counts entries already marked done into imgNumber, so completion compares finished entries
     * against the whole list; an empty list starts nothing and never calls the listener. Tokens
     * are requested here whenever the list is non-empty, because the token list is still empty at
     * this point.
     */
    public ImageUpdate(Context context, ArrayList<ImageBean> arrs) {
        this.context = context;
        imagesCount = arrs.size();
        if (arrs != null && arrs.size() > 0) {
            this.arrs = arrs;
            imgNumber = 0;
            for (ImageBean bean : arrs) {
                if (bean.isUpdateDone) {
                    imgNumber++;
                }
            }
            getTokens(null);
        }
    }

    /**
     * Expects one token fewer than entries, since uploads start at the second entry; imgNumber
     * keeps its initial 1 so that n-1 successes on n entries bring it to n. When tokens are passed
     * in, uploads start inside the constructor before setListener can run, so an immediate
     * completion report is skipped there.
     */
    public ImageUpdate(Context context, ArrayList<ImageBean> arrs, ArrayList<String> arr) {
        this.context = context;
        imagesCount = arrs.size() - 1;
        if (arrs != null && arrs.size() > 0) {
            this.arrs = arrs;
        }
        if (arr != null && arr.size() > 0) {
            tokens = arr;
            updateImgAll(this.arrs);
        } else if (imagesCount > 0 && (arr == null || arr.size() == 0)) {
            getTokens(null);
        }
    }

    private void updateImgAll(ArrayList<ImageBean> arrs) {
        // Looks for any entry still holding a local path; with none, the list is reported at once
        // after pruning.
        boolean isleftUpdateImg = false;
        for (int i = 0; i < arrs.size(); i++) {
            if (arrs.get(i).path != null) {
                isleftUpdateImg = true;
                break;
            }
        }
        if (!isleftUpdateImg) {
            if (listener != null) {
                for (int i = 0; i < this.arrs.size(); i++) {
                    // Removes only the first entry with neither a url nor the done flag, then
                    // stops, since removal shifts later indexes.
                    if (this.arrs.get(i).url == null && !this.arrs.get(i).isUpdateDone) {
                        this.arrs.remove(i);
                        break;
                    }
                }
                listener.onListener(this.arrs);
            }
        }
        // The entry at position p uploads with token p-1, so tokens are numbered from the second
        // entry; every entry with a path is uploaded regardless of isUpdateDone.
        for (int i = 0; i < arrs.size(); i++) {
            if (arrs.get(i).path != null) {
                updataImg(arrs.get(i).path, i - 1);
            }
        }
    }

    /**
     * Field initializers run before either constructor body, so the first constructor's recount
     * replaces this 1.
     */
    private int imgNumber = 1;
    private int imagesCount = 0;

    public UpdateListener getListener() {
        return listener;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onListener(ArrayList<ImageBean> arrs);
        void onProgressListener(int progress);
        void failure();
    }

    public ArrayList<String> getTokens() {
        return tokens;
    }

    public void setTokens(ArrayList<String> tokens) {
        this.tokens = tokens;
    }

    private ArrayList<String> tokens = new ArrayList<String>();
    private ArrayList<ImageBean> arrs;
    private Context context;

    private void updataImg(String path, int i) {
        if (path == null) {
            return;
        }
        String photoPath = "";
        File file = new File(path);
        try {
            // Sizes are whole kilobytes: a file of 2048 KB plus 1023 bytes still counts as 2048
            // and is sent as is, while 2049 KB is compressed into the compress folder under its
            // own name.
            if (file.length() / 1024 > 2048) {
                photoPath = FileUtils.getCompressFilePath(context) + "/" + file.getName();
                ImageUtils.compressBmp(context, new File(path), photoPath, 2048);
            } else {
                photoPath = path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key is the token index, a hyphen, then the token; the entry is read back at i + 1 to
        // undo the offset applied by updateImgAll.
        String key = String.valueOf(i) + "-" + tokens.get(i);
        final ImageBean bean = arrs.get(i + 1);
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
                                bean.url = uploadPath;
                                bean.isUpdateDone = true;

                                // Progress reports the count before this success; with four
                                // entries and imgNumber starting at 1, three uploads report 1, 2,
                                // 3 and raise imgNumber to 4, equal to the list size, which ends
                                // the batch.
                                int x = imgNumber;
                                listener.onProgressListener(x);

                                imgNumber++;
                                LogUtils.i(imgNumber + "," + arrs.size());
                                if (imgNumber == arrs.size()) {
                                    if (listener != null) {
                                        for (int m = 0; m < arrs.size(); m++) {
                                            if (arrs.get(m).url == null
                                                    && !arrs.get(m).isUpdateDone) {
                                                arrs.remove(m);
                                                break;
                                            }
                                        }
                                        listener.onListener(arrs);
                                    }
                                } else {
                                    // When the counter cannot reach the size, the batch still ends
                                    // once no entry with a path or url lacks the done flag.
                                    boolean isleftUpdateImg = false;
                                    for (int i = 0; i < arrs.size(); i++) {
                                        if ((arrs.get(i).path != null || arrs.get(i).url != null)
                                                && !arrs.get(i).isUpdateDone) {
                                            isleftUpdateImg = true;
                                        }
                                    }
                                    if (!isleftUpdateImg) {
                                        if (listener != null) {
                                            for (int i = 0; i < arrs.size(); i++) {
                                                if (arrs.get(i).url == null
                                                        && !arrs.get(i).isUpdateDone) {
                                                    arrs.remove(i);
                                                    break;
                                                }
                                            }
                                            listener.onListener(arrs);
                                        }
                                    }
                                }
                            } else {
                                // A failed upload removes the image by path and is not counted,
                                // since the list it is compared against shrinks by one.
                                listener.failure();
                                for (int m = 0; m < arrs.size(); m++) {
                                    if (path.equals(arrs.get(m).path)) {
                                        arrs.remove(m);
                                        break;
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // Missing data or url fields in the reply, and any other exception
                            // here, become a failure report; the entry stays in the list.
                            listener.failure();
                            e.printStackTrace();
                        }
                    }
                }, null);

    }

    private void getTokens(final String path) {
        // Caller-supplied or earlier tokens skip the request.
        if (tokens != null && tokens.size() > 0) {
            return;
        }
        Type resultType = new TypeToken<ResponseBaseResult<TokenBean>>() {
        }.getType();
        HashMap<String, String> tags = new HashMap<String, String>();
        // Asks for imagesCount tokens: the full list size from the first constructor, one less
        // from the second.
        tags.put("num", String.valueOf(imagesCount));
        new CommonRequest(context).requestByMap("/tools/getToken", tags,
                new CommonRequest.RequestCallListener() {

                    @Override
                    public void response(boolean str, ResponseBaseResult result) {
                        if (str) {
                            try {
                                TokenBean cus = (TokenBean) result.getData();
                                tokens.addAll(cus.getUptoken());
                                // Both callers pass null, so the whole list is uploaded.
                                if (path != null) {
                                    updataImg(path, 0);
                                } else {
                                    updateImgAll(arrs);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.failure();
                                }
                            }
                        } else if (listener != null) {
                            listener.failure();
                        }
                    }
                }, resultType);
    }

}
