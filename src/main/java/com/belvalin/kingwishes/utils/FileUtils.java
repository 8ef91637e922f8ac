package com.belvalin.kingwishes.utils;

import java.io.File;

/**
 * cleanDir works depth first, emptying each subfolder before trying to delete it. getScale is a
 * ceiling division, e.g. 250 bytes against maxSize 100 gives (250 + 99) / 100 = 3, while exactly
 * 100 bytes gives 1.
 */
public class FileUtils {

    /**
     * 清空目录下的文件（包括子目录），目录本身保留
     */
    public static void cleanDir(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                cleanDir(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 文件大小相对maxSize的倍数（向上取整）：不超过maxSize为1，文件不存在或为空返回-1
     */
    public static int getScale(String path, long maxSize) {
        if (path == null) {
            return -1;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() <= 0) {
            return -1;
        }
        return (int) ((file.length() + maxSize - 1) / maxSize);
    }
}
