/*
 * Static helpers for null checks, rounding, choosing a cache directory, transfer-speed text and
 * human-readable sizes.
 */
package com.zaldetec.download;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Objects;

public class Util {

    public static void calcProgressToView(ProgressBar view, long soFarBytes, long totalBytes) {
        // The ratio is taken in float before scaling, so 256 of 1024 bytes on a bar with max 100
        // sets 25.
        view.setProgress((int) (soFarBytes / (float) totalBytes * view.getMax()));
    }

    public static <T> T checkNotNull(@Nullable T o, String message) {
        return Objects.requireNonNull(o, message);
    }

    public static float deciMal(float value, float f) {
        // Rounds the quotient to two decimals, halves rounding up: 1234 / 1000 gives 1.23.
        return (float) new BigDecimal(value / f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static File getParentFile(@NonNull Context context) {
        final File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return context.getCacheDir();
        }
        return externalCacheDir;
    }

    @NonNull
    public static String getSpeed(long startTime, long currentOffsSet) {
        // Elapsed time under half a second counts as 0.5 s, which bounds the rate for close
        // reports and avoids dividing by zero.
        float total = deciMal(System.currentTimeMillis() - startTime, 1000);
        final float speed = total < 0.5f ? 0.5f : total;
        final float rate = deciMal(currentOffsSet, speed * 1024);
        // Rates above 1024 K are divided again and shown in MB/s: 2048 K gives 2.0 MB/s.
        if (rate > 1024) {
            return deciMal(rate, 1024) + " MB/s";
        } else {
            return rate < 0 ? "0 K/S" : (rate + " K/S");
        }
    }

    public static String humanReadableBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // The exponent picks the unit letter. With si, 1,500,000 bytes gives exp 2, "M" and "1.5
        // MB"; without si the letter gets an "i", as in "KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));

        String pre = ((si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)) + (si ? "" : "i");
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
