/*
 * Shrinks an image file into a JPEG under a size limit. It reads only the dimensions first, then
 * decodes at a power-of-two sample size so the longest side is at most MAX_SIDE. It lowers JPEG
 * quality in steps of 10 until the output fits and writes it to the target path. I/O errors are
 * logged, not thrown.
 */
package com.torrarel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImageUtils {

    /**
     * 图片最长边的上限（像素）
     */
    private static final int MAX_SIDE = 1920;

    /**
     * 把 file 压成不大于 maxSizeKb 的 JPEG，写到 targetPath；读不出图片时原样复制
     */
    public static void compressBmp(Context context, File file, String targetPath, int maxSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // A 4000x3000 image tries 4000, then 2000, then 1000, ending at sample size 4 and about
        // 1000x750. For an unreadable file the bounds come back as -1, the loop never runs, and
        // the later decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            // Creates missing parent directories so the output stream can open the target.
            target.getParentFile().mkdirs();
        }
        try {
            if (bitmap == null) {
                copy(file, target);
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // Quality steps 90, 80 … down to 10 and stops there even if the output is still too
            // large. Integer division lets 100.9 KB count as 100 KB against the limit.
            while (baos.size() / 1024 > maxSizeKb && quality > 10) {
                baos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            FileOutputStream fos = new FileOutputStream(target);
            try {
                baos.writeTo(fos);
                fos.flush();
            } finally {
                fos.close();
            }
            bitmap.recycle();
        } catch (IOException e) {
            LogUtils.e("compressBmp", e.toString());
        }
    }

    private static void copy(File from, File to) throws IOException {
        // Opening the output stream truncates the target, so copying a file onto itself would
        // empty it; identical paths are left alone.
        if (from.getAbsolutePath().equals(to.getAbsolutePath())) {
            return;
        }
        FileInputStream in = new FileInputStream(from);
        FileOutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
