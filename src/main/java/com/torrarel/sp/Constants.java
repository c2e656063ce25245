/*
 * Holds app-wide mutable static state, such as brand config, city lists and the open chat screen,
 * next to stateless helpers for number formatting, random strings, time, the share board and URL
 * completion. saveImg ties several of these together: it completes each image URL with updateUrl
 * and downloads it through the shared OkHttp client into the public Pictures directory.
 */
package com.torrarel.sp;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.torrarel.R;
import com.torrarel.activity.ChatActivity;
import com.torrarel.bean.BrandConfig;
import com.torrarel.bean.BrandStatus;
import com.torrarel.bean.CityBean2;
import com.torrarel.bean.HomeIndexBean;
import com.torrarel.network.HttpRequest;
import com.torrarel.utils.LogUtils;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局常量和共享状态
 */
public class Constants {

    /**
     * 设备号，由 MainActivity 里隐藏的网页回传，作为请求头 Velrolor-DID
     */
    public static String EuipmentID = "";
    /**
     * 系统是否处于深色模式，BaseActivity 每次创建时更新
     */
    public static boolean isDark = false;
    /**
     * 是否已取过登录状态；退出登录时复位
     */
    public static boolean hasget = false;
    public static String slogan = "";
    public static BrandConfig brandConfig;
    public static BrandStatus brandStatus;
    public static ChatActivity chatActivity;
    public static List<CityBean2> cityBean2s = new ArrayList<>();
    public static List<HomeIndexBean.Citys> citys = new ArrayList<>();

    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 金额、面积按千分位显示，最多两位小数：1234567.5 -> 1,234,567.5
     */
    public static String formatTosepara(double data) {
        // The pattern groups thousands and drops trailing zero decimals: 1200.0 gives "1,200" and
        // 3.456 rounds to "3.46".
        DecimalFormat df = new DecimalFormat("#,##0.##");
        return df.format(data);
    }

    public static String formatTosepara(Double data) {
        // A null Double is shown as "0".
        return formatTosepara(data == null ? 0 : data.doubleValue());
    }

    /**
     * 数字和字母组成的随机串
     */
    public static String generateRandom(int length) {
        // Each character is drawn uniformly from the 62 letters and digits; a length of 0 or less
        // gives an empty string.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * 当前时间（秒）
     */
    public static long getNownTime() {
        // Integer division drops the milliseconds, so any moment within the same second returns
        // the same value.
        return System.currentTimeMillis() / 1000;
    }

    public static ShareBoardConfig getShareBoardConfig(Activity activity) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setCancelButtonText(activity.getResources().getString(R.string.cancle));
        config.setTitleText(activity.getResources().getString(R.string.share));
        return config;
    }

    /**
     * 去掉空格后为空即为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 发布成功后把服务器返回的水印图下载到相册目录
     */
    public static void saveImg(List<String> urls) {
        // A null list does nothing. Otherwise each URL gets its own asynchronous request, so files
        // arrive in no set order and this method returns before any of them is written.
        if (urls == null) {
            return;
        }
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (final String url : urls) {
            Request request = new Request.Builder().url(updateUrl(url)).build();
            HttpRequest.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e("saveImg", e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response with a failing HTTP status is closed and skipped without writing
                    // a file.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    // Called on each response so the write works even if the directory does not
                    // exist yet.
                    dir.mkdirs();
                    // Millisecond time plus the URL's hash makes it unlikely that two downloads
                    // get the same file name.
                    File file = new File(dir, "watermark_" + System.currentTimeMillis() + "_" + Math.abs(url.hashCode()) + ".jpg");
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[2048];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                        is.close();
                    }
                    LogUtils.i("saveImg " + file.getAbsolutePath());
                }
            });
        }
    }

    /**
     * 服务器返回的图片地址可能是相对路径，补成完整地址
     */
    public static String updateUrl(String url) {
        // Null and absolute URLs pass through unchanged.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        // BaseURL has no trailing slash, so "img/a.jpg" and "/img/a.jpg" both become BaseURL +
        // "/img/a.jpg".
        return HttpConstants.BaseURL + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * 网页地址为相对路径时补成 H5 站点下的完整地址
     */
    public static String updateWebUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        // BaseH5URL already ends in "/", so a leading slash is dropped: "/index/app/x" and
        // "index/app/x" both give BaseH5URL + "index/app/x".
        return HttpConstants.BaseH5URL + (url.startsWith("/") ? url.substring(1) : url);
    }
}
