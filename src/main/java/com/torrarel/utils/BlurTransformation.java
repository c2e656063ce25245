/*
 * Blurs images for Glide. transform shrinks the source by SAMPLING into a pooled ARGB_8888 bitmap,
 * copies its pixels into an int array and runs three rounds of a horizontal then vertical box
 * blur, swapping between two arrays, then writes the pixels back. Every instance counts as equal,
 * hashCode comes from ID, and the disk cache key comes from ID, RADIUS and SAMPLING, so all
 * instances share cached results.
 */
package com.torrarel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 模糊变换：先缩小 SAMPLING 倍，再做 RADIUS 半径的盒式模糊（横竖各一遍，共三轮）
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.torrarel.utils.BlurTransformation";
    private static final int RADIUS = 15;
    private static final int SAMPLING = 3;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1: a 1000x600 source gives 333x200, and a 2-pixel-wide
        // source gives width 1 instead of a zero size. The result size follows the source only,
        // not outWidth or outHeight.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/SAMPLING lets one drawBitmap at the origin shrink the whole
        // source into the smaller bitmap, and the filter flag smooths the reduction.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Each round blurs pixels into temp along rows, then temp back into pixels down columns,
        // so the finished result ends up in pixels.
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, temp, width, height, RADIUS, true);
            boxBlur(temp, pixels, width, height, RADIUS, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 沿一个方向求 [-radius, radius] 窗口内各通道的平均值
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // Near an edge the window is clipped and count holds the pixels actually summed.
                // At i = 0 with radius 15 the average covers 16 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    // >>> keeps alpha unsigned, and the other channels are masked to 0..255, so no
                    // sum exceeds 31 × 255.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Any change to RADIUS or SAMPLING changes this key, so disk-cached blurs made with other
        // settings are not reused.
        messageDigest.update((ID + RADIUS + SAMPLING).getBytes(Charset.forName("UTF-8")));
    }
}
