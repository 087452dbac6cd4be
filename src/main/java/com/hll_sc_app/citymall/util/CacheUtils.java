/*
 * Measures a file or a whole directory tree in bytes and formats byte counts with K, M or G units
 * for display.
 */
package com.hll_sc_app.citymall.util;

import java.io.File;
import java.text.DecimalFormat;

public final class CacheUtils {

    private CacheUtils() {
    }

    /**
     * Recurses into directories and adds up file lengths. A null or missing file counts as 0, and
     * so does a directory whose listing returns null.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 0 gives "0K"; otherwise the largest unit of K, M, G that keeps the value at 1 or more.
     */
    public static String formatSize(long size) {
        // For example, 1536 bytes gives 1.5 and prints "1.50K". 5242880 bytes is 5120 K, so it
        // moves on to M and prints "5.00M".
        double kb = size / 1024.0;
        if (size == 0) {
            return "0K";
        }
        DecimalFormat format = new DecimalFormat("0.00");
        if (kb < 1024) {
            return format.format(kb) + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "M";
        }
        return format.format(mb / 1024) + "G";
    }
}
