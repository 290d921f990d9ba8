/*
 * Small helpers for the download classes: progress bar scaling, null checks, two-decimal rounding,
 * choosing a cache folder, and text for speed and size.
 */
package com.zaldetec.download2;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Objects;

/**
 * useful tools
 *
 */
public class DownloadUtils {
    public static void setProgress(final ProgressBar pb, long currentOffset, long totalLength) {
        // Scales the fraction to the bar's maximum: 50 of 200 with max 100 gives 25. A total of 0
        // gives Infinity or NaN, which the int cast makes Integer.MAX_VALUE or 0.
        pb.setProgress((int) ((float) currentOffset / totalLength * pb.getMax()));
    }

    public static <T> T checkNotNull(@Nullable T obj, String message) {
        // Throws NullPointerException with the given message when obj is null, otherwise returns
        // it.
        return Objects.requireNonNull(obj, message);
    }

    public static float divideRounded(float a, float b) {
        // Divides in float, then rounds half up to two places: 1234 / 1000 gives 1.23.
        return (float) new BigDecimal(a / b).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static File getCacheDirectory(@NonNull Context context) {
        File appCacheDir = context.getExternalCacheDir();
        if (appCacheDir == null) {
            // Internal cache is used when external cache is not available.
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    @NonNull
    public static String getSpeed(long beginTime, long increased) {
        // Elapsed time is floored at 0.5 s, so 2048 bytes after 0.2 s count as 0.5 s: 2048 / 512
        // gives "4.0 K/S".
        float second = divideRounded(System.currentTimeMillis() - beginTime, 1000);
        if (second < 0.5f) {
            second = 0.5f;
        }

        float speed = divideRounded(increased, 1024 * second);
        if (speed > 1024) {
            return divideRounded(speed, 1024) + " MB/s";
        } else if (speed < 0) {
            return "0 K/S";
        } else {
            return (speed) + " K/S";
        }
    }

    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        double d = bytes;
        // The power of the unit picks the prefix: 1500 with si gives exp 1 and "1.5 kB"; 2048
        // without si gives "2.0 KiB".
        int exp = (int) (Math.log(d) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", d / Math.pow(unit, exp), pre);
    }

}
