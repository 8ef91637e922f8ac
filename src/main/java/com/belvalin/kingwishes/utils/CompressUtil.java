package com.belvalin.kingwishes.utils;

import android.content.Context;

import com.belvalin.kingwishes.constants.ConstantsInt;

import java.io.File;

/**
 * Writes a size-limited copy of an image into the cache directory's compressTemp folder via
 * ImageUtil.compressBmpToFile. The current time in the name keeps copies of one source from
 * overwriting each other. When compression reports failure it deletes any partial copy and returns
 * the original file.
 */
public class CompressUtil {

    /**
     * 把图片压缩到ConstantsInt.MAX_IMAGE_SIZE以内，保存在缓存目录compressTemp下；压缩失败时返回原文件
     */
    public static File compressImage(Context context, String path) {
        File srcFile = new File(path);
        File dir = new File(context.getCacheDir(), "compressTemp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File destFile = new File(dir, "compress_" + System.currentTimeMillis() + "_" + srcFile.getName());
        if (ImageUtil.compressBmpToFile(ConstantsInt.MAX_IMAGE_SIZE, srcFile, destFile)) {
            return destFile;
        }
        destFile.delete();
        return srcFile;
    }
}
