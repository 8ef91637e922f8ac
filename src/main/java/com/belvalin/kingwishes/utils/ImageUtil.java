/*
 * Builds signed image URLs, loads them into image views, and writes bitmaps to files on disk.
 * getRealUrl appends the current user's id and the lowercased MD5.MD55 value of the session token,
 * both read from MyApplication.getmInstance(). Every loadImage overload passes getRealUrl's result
 * to GlideHelper. getSmallRealUrl and getSmallImgUrlEnd add fixed parameters: width 200, height
 * 200 and compression 80. compressBmpToFile picks a sample size from a memory limit and lowers
 * JPEG quality until the bytes fit maxSize, while saveBmp encodes once at quality 100 in the
 * chosen format; both stage the encoded bytes in memory before opening the output file.
 */
package com.belvalin.kingwishes.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.dalmeto.common.helper.GlideHelper;
import com.dalmeto.common.utils.log.LogUtils;
import com.belvalin.EmployeeBenefit.data.MD5;
import com.belvalin.kingwishes.MyApplication;
import com.belvalin.kingwishes.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * The query is started with "?", so the input URL must not already carry one. For input
     * "img/a.jpg" and userId 7, the result is "img/a.jpg?userId=7&token=" followed by the
     * lowercased MD5.MD55 output for the token.
     */
    public static String getRealUrl(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?userId=");
        builder.append(MyApplication.getmInstance().userId);
        builder.append("&token=");
        builder.append(MD5.MD55(MyApplication.getmInstance().token).toLowerCase());
        String newurl = builder.toString();
        builder.delete(0, builder.length());
        return newurl;
    }

    /**
     * Yields the same string as getRealUrl followed by the getSmallImgUrlEnd suffix, so both
     * routes request identical thumbnails.
     */
    public static String getSmallRealUrl(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?userId=");
        builder.append(MyApplication.getmInstance().userId);
        builder.append("&token=");
        builder.append(MD5.MD55(MyApplication.getmInstance().token).toLowerCase());
        builder.append("&width=");
        builder.append(200);
        builder.append("&height=");
        builder.append(200);
        builder.append("&compression=");
        builder.append(80);
        String newurl = builder.toString();
        builder.delete(0, builder.length());
        return newurl;
    }

    /**
     * Starts with "&" rather than "?", so it is only for appending to a URL that already has a
     * query, such as getRealUrl's output.
     */
    public static String getSmallImgUrlEnd() {
        StringBuilder builder = new StringBuilder();
        builder.append("&width=");
        builder.append(200);
        builder.append("&height=");
        builder.append(200);
        builder.append("&compression=");
        builder.append(80);
        String end = builder.toString();
        builder.delete(0, builder.length());
        return end;
    }

    /**
     * The three overloads differ only in the lifecycle owner handed to GlideHelper; each signs the
     * URL first and passes icon_default_small_img as the default image resource.
     */
    public static void loadImage(String url, ImageView iv, Activity activity) {
        GlideHelper.loadImage(iv, getRealUrl(url), R.drawable.icon_default_small_img, activity);
    }

    public static void loadImage(String url, ImageView iv, Fragment fragment) {
        GlideHelper.loadImage(iv, getRealUrl(url), R.drawable.icon_default_small_img, fragment);
    }

    public static void loadImage(String url, ImageView iv, Context context) {
        GlideHelper.loadImage(iv, getRealUrl(url), R.drawable.icon_default_small_img, context);
    }

    /**
     * 获得图片的内存大小
     *
     * @param path
     * @param sampleSize
     * @return
     */
    public static long getBitmapSize(String path, int sampleSize) {
        // Estimates the decoded size as height times width times 4 bytes per pixel, as in
        // ARGB_8888. inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
        // allocating pixels. A 1000 by 800 image gives 3,200,000.
        int ARGB = 4;
        BitmapFactory.Options optsLoadBmp = new BitmapFactory.Options();
        optsLoadBmp.inSampleSize = sampleSize;
        optsLoadBmp.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, optsLoadBmp);
        long bmpSize = (long) optsLoadBmp.outHeight * optsLoadBmp.outWidth * ARGB;
        return bmpSize;
    }

    /**
     * 会保证bmpFile在内存和硬盘上的大小小于maxSize，形式为jpg图片 .. 由于会在必要的时候修改图片大小，操作可能耗费较长时间（压缩时间，视图片大小而定）
     *
     * @param destFile assumed to be not null，已经递归创建好所有目录的文件
     */
    public static boolean compressBmpToFile(long maxSize, File bmpFile, File destFile) {
        // A missing path or a directory fails before any decoding.
        if (!bmpFile.isFile())
            return false;
        // Raises the sample size from 1 until 1.5 times the estimated bitmap size is no more than
        // Utils.maxMoreMemory(), leaving headroom beyond the bitmap itself.
        int sampleSize = 0;
        do {
            sampleSize += 1;
        } while (Utils.maxMoreMemory() < getBitmapSize(bmpFile.getAbsolutePath(), sampleSize) * 1.5);

        LogUtils.e(bmpFile.getAbsolutePath());
        LogUtils.e(destFile.getAbsolutePath());
        BitmapFactory.Options optsLoadBmp = new BitmapFactory.Options();
        optsLoadBmp.inSampleSize = sampleSize;
        // A null bitmap means the file could not be decoded as an image, which is reported as
        // false.
        final Bitmap bitmap = BitmapFactory.decodeFile(bmpFile.getAbsolutePath(), optsLoadBmp);
        if (bitmap == null)
            return false;
        ByteArrayOutputStream baos = null;
        // Quality is decremented before each compress, so attempts run at 80, 70 and so on down to
        // 0, at most nine encodes. reset clears the previous attempt's bytes, so each size check
        // sees only one encoding.
        int quality = 90;
        baos = new ByteArrayOutputStream();
        do {
            baos.reset();
            quality -= 10;
            // 逐步降低jpeg质量，直到数据大小不超过maxSize
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        } while (baos.toByteArray().length > maxSize && quality > 0);
        // Even quality 0 can exceed maxSize; in that case the bitmap is freed and nothing is
        // written.
        if (baos.toByteArray().length > maxSize) {
            bitmap.recycle();
            return false;
        }
        // isOk turns true only after write and flush succeed, and a failed close turns it back to
        // false, so true means the stream also closed without error.
        boolean isOk = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            fos.write(baos.toByteArray());
            fos.flush();
            LogUtils.e("压缩完毕");
            isOk = true;
        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);

        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    isOk = false;
                }
            // The decoded bitmap belongs to this method, so it is recycled on every path once
            // decoding has succeeded.
            bitmap.recycle();
            System.gc();
        }

        return isOk;
    }

    /**
     * Returns the absolute path of the written file, or null when the bitmap is null or recycled
     * or the write fails.
     */
    public static String saveBmp(Bitmap bitmap, String destDir,
                                 String destFileNameWithoutSuffix, Bitmap.CompressFormat format,
                                 boolean isRecycleBitmap) {
        String path = null;

        if (bitmap == null || bitmap.isRecycled())
            return null;

        // Creates missing directories; the File variable is then replaced by the target file
        // inside the switch.
        File file = new File(destDir);
        if (!file.exists())
            file.mkdirs();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG gets ".jpeg", WEBP gets ".webp", and any other format falls to PNG with ".png", so
        // the suffix always matches the encoding used.
        switch (format) {
            case JPEG:
                file = new File(destDir + File.separator
                        + destFileNameWithoutSuffix + ".jpeg");
                // 设置ByteArrayOutputStream中的数据为100%jpeg格式的bitmap数据
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                break;
            case WEBP:
                file = new File(destDir + File.separator
                        + destFileNameWithoutSuffix + ".webp");
                // 设置ByteArrayOutputStream中的数据为100%webp格式的bitmap数据
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                break;
            default:
                file = new File(destDir + File.separator
                        + destFileNameWithoutSuffix + ".png");
                // 设置ByteArrayOutputStream中的数据为100%png格式的bitmap数据
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }

        boolean isOK = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            isOK = true;
        } catch (IOException e) {
            LogUtils.e(e.getMessage(), e);

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    isOK = false;
                }
            }
            // The caller decides ownership: the bitmap is recycled only when isRecycleBitmap is
            // true, otherwise it stays usable after saving.
            if (isRecycleBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
        }

        // A path is returned only when write, flush and close all succeeded.
        if (isOK) {
            path = file.getAbsolutePath();
        }
        return path;
    }

}
