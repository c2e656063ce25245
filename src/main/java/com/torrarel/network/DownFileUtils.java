/*
 * Downloads a file into a directory under a name made from the URL's hashCode plus ".apk", and
 * checks its MD5 hex against the expected value. If a cached file already matches, completion is
 * reported straight away on the calling thread and no request is made. Otherwise any old file is
 * deleted and the body is streamed to disk through the shared OkHttp client, with progress and
 * finish callbacks running on OkHttp's thread.
 */
package com.torrarel.network;

import com.qiniu.android.dns.util.Hex;
import com.torrarel.listener.ReqProgressCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownFileUtils {

    public static void downLoadFile(final String url, final String md5, final String path, final ReqProgressCallBack callBack) {

        // The same URL always yields the same hashCode and therefore the same file name, which
        // lets a later call find the cached copy.
        final String fileName = url.hashCode() + ".apk";
        final File file = new File(path, fileName);

        if (file.exists() && getMD5(file).equals(md5)) {
            callBack.onFinish(true, file);
        } else {
            // A file that exists but does not match is removed before the download starts again.
            if (file.exists()) {
                file.delete();
            }

            Request request = new Request.Builder().url(url).build();
            // The shared client is created only inside HttpRequest.getInstance(), so that must
            // have been called before this runs.
            HttpRequest.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onFinish(false, file);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        // OkHttp reports -1 when the length is unknown, and that value is then
                        // passed through to onProgress as total.
                        long total = response.body().contentLength();
                        long current = 0;
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            current += len;
                            fos.write(buf, 0, len);
                            // Progress is reported after each read of up to 2048 bytes. For
                            // example, a 5000-byte body filled in full reads reports 2048, 4096
                            // and then 5000.
                            callBack.onProgress(total, current);
                        }
                        fos.flush();
                        // The hash is checked only when an expected MD5 was given. On a mismatch
                        // the stream is closed and set to null so the finally block does not close
                        // it again, and the file is deleted before failure is reported.
                        if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(getMD5(file))) {
                            fos.close();
                            fos = null;
                            file.delete();
                            callBack.onFinish(false, file);
                            return;
                        }
                        callBack.onFinish(true, file);
                    } catch (Exception e) {
                        // Any I/O or body error is reported as a failure with the same file
                        // object.
                        callBack.onFinish(false, file);
                        e.printStackTrace();
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Reads the file in 8 KB chunks into an MD5 digest and returns it as a hex string, or null if
     * the file cannot be read.
     */
    public static String getMD5(File file) {
        MessageDigest messagedigest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                messagedigest.update(buffer, 0, len);
            }
            return new String(Hex.encodeHex(messagedigest.digest()));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
