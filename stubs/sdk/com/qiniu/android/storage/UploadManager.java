// Stand-in for Qiniu's UploadManager: the Qiniu servers cannot be had, so the file really goes over
// HTTP (OkHttp) to the backend stand-in instead: a multipart POST to <renting.server>qiniu/upload
// with the form fields key, token and file (plus the options' fields). Progress (0..1) and the
// completion (ResponseInfo and the server's JSON answer) are reported on the main thread.
package com.qiniu.android.storage;

import android.app.ActivityThread;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public final class UploadManager {

    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "qiniu-upload");
        t.setDaemon(true);
        return t;
    });

    private final OkHttpClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        final UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        executor.execute(() -> upload(file, key, token, handler, opts));
    }

    /** A null resolver means the application's own. */
    public void put(final Uri uri, final ContentResolver resolver, final String key, final String token,
                    final UpCompletionHandler handler, UploadOptions options) {
        final UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        executor.execute(() -> {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                upload(new File(uri.getPath()), key, token, handler, opts);
                return;
            }
            File copy = null;
            try {
                ContentResolver r = resolver != null ? resolver : ActivityThread.currentApplication().getContentResolver();
                // A media store row names its file: that is uploaded. Opening the uri's stream goes through a
                // ParcelFileDescriptor, which Robolectric on Java 17 cannot make (no access into java.base).
                String path = dataPath(r, uri);
                if (path != null && new File(path).isFile()) {
                    upload(new File(path), key, token, handler, opts);
                    return;
                }
                // Unlike the real manager, which reads the uri's stream, this copies it to a
                // temporary file first. Because upload() runs synchronously, the finally below
                // deletes the copy only after the completion has been posted.
                copy = File.createTempFile("qiniu-upload", null);
                try (InputStream in = r.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                    if (in == null) {
                        throw new IOException("cannot open " + uri);
                    }
                    copyStream(in, out);
                }
                upload(copy, key, token, handler, opts);
            } catch (IOException | RuntimeException e) {
                finish(handler, key, new ResponseInfo(ResponseInfo.NetworkError, "cannot read " + uri + ": " + e), null);
            } finally {
                if (copy != null) {
                    copy.delete();
                }
            }
        });
    }

    /** The file a content uri's row names (its _data column), or null. */
    private static String dataPath(ContentResolver r, Uri uri) {
        try (Cursor c = r.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void upload(File file, String key, String token, UpCompletionHandler handler, UploadOptions opts) {
        // The real manager finds Qiniu's upload hosts by itself. Here the target comes only from
        // the renting.server system property, and if that is unset, every upload ends at once with
        // NetworkError.
        String base = System.getProperty("renting.server");
        if (base == null || base.isEmpty()) {
            finish(handler, key, new ResponseInfo(ResponseInfo.NetworkError, "renting.server is not set"), null);
            return;
        }
        if (file == null || !file.isFile()) {
            finish(handler, key, new ResponseInfo(ResponseInfo.NetworkError, "no such file: " + file), null);
            return;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        form.addFormDataPart("token", token == null ? "" : token);
        for (Map.Entry<String, String> e : opts.params.entrySet()) {
            form.addFormDataPart(e.getKey(), e.getValue());
        }
        try {
            if (opts.checkCrc) {
                form.addFormDataPart("crc32", String.valueOf(crc32(file)));
            }
            form.addFormDataPart("file", file.getName(), new FileBody(file, key, opts));
            Request request = new Request.Builder()
                    .url((base.endsWith("/") ? base : base + "/") + "qiniu/upload")
                    .post(form.build())
                    .build();
            try (Response response = client.newCall(request).execute()) {
                String text = response.body() != null ? response.body().string() : "";
                JSONObject json = text.isEmpty() ? null : new JSONObject(text);
                if (response.code() == 200) {
                    progress(opts, key, 1.0);
                    finish(handler, key, new ResponseInfo(200, null), json);
                } else {
                    String error = json != null ? json.optString("error", response.message()) : response.message();
                    finish(handler, key, new ResponseInfo(response.code(), error), null);
                }
            }
        } catch (CancelledException e) {
            finish(handler, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
        } catch (Exception e) {
            finish(handler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
        }
    }

    private void progress(UploadOptions opts, final String key, final double percent) {
        final UpProgressHandler h = opts.progressHandler;
        if (h != null) {
            main.post(() -> h.progress(key, percent));
        }
    }

    private void finish(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                        final JSONObject json) {
        if (handler != null) {
            main.post(() -> handler.complete(key, info, json));
        }
    }

    private static long crc32(File file) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                crc.update(buf, 0, n);
            }
        }
        return crc.getValue();
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    private static final class CancelledException extends IOException {
    }

    /** The file part; reports the bytes sent (kept below 1 until the server has answered) and honours cancellation. */
    private final class FileBody extends RequestBody {

        private final File file;
        private final String key;
        private final UploadOptions opts;

        FileBody(File file, String key, UploadOptions opts) {
            this.file = file;
            this.key = key;
            this.opts = opts;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(opts.mimeType);
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = Math.max(1, file.length());
            long sent = 0;
            int lastPercent = -1;
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                        throw new CancelledException();
                    }
                    sink.write(buf, 0, n);
                    sent += n;
                    int percent = (int) (sent * 95 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(opts, key, percent / 100.0);
                    }
                }
            }
        }
    }
}
