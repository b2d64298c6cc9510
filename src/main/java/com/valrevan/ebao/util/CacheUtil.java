/*
 * Measures and empties cache directories. getCacheSize sums file lengths recursively and formats
 * the total with 1024-based units, while clearCache deletes a directory's contents depth first.
 */
package com.valrevan.ebao.util;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * 缓存大小与清除
 */
public class CacheUtil {

    /** Total size of the given directories, each counted once, e.g. "0B", "12.50KB", "3.20MB". */
    public static String getCacheSize(File... dirs) {
        long size = 0;
        // The LinkedHashSet drops repeated File arguments with equal paths, so the same directory
        // is not counted twice.
        for (File dir : new LinkedHashSet<File>(Arrays.asList(dirs))) {
            size += sizeOf(dir);
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value is under 1024 or the unit reaches GB; for example,
        // 3355443 bytes gives 3276.8, then 3.2, printed as 3.20MB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes everything inside dir; dir itself stays. */
    public static void clearCache(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that is not
                // empty.
                clearCache(f);
            }
            f.delete();
        }
    }

    private static long sizeOf(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
