/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize walks both
 * trees, adding up file lengths, and formats the sum; clearAllCache deletes everything inside them
 * but keeps the folders themselves.
 */
package com.renlero.banshou.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders: the internal cache and the external one.
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir is null when shared storage is unavailable; then only the internal
        // cache counts.
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        File[] children = file.listFiles();
        // A plain file lists no children, so it counts by its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += folderSize(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first: File.delete removes a folder only when it is empty.
            deleteChildren(child);
            child.delete();
        }
    }

    /**
     * Kilobytes and up with at most two decimals: 0 bytes read "0K", 1536 bytes "1.5K".
     */
    private static String formatSize(long bytes) {
        String[] units = {"K", "M", "G", "T"};
        // Starts in kilobytes, so 512 bytes give 0.5K; the loop stops at T however large the size.
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
                + units[unit];
    }
}
