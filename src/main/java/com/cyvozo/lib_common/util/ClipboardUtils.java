/*
 * Copies text to and reads text from the system clipboard, trimmed both ways, and also works out a
 * default thread-pool size.
 */
package com.cyvozo.lib_common.util;

import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具类
 *
 */
public class ClipboardUtils {
    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims before copying, so surrounding whitespace never reaches the clipboard; text must
        // not be null.
        String trim = text.trim();
        clipboard.setText(trim);
    }

    /**
     * 默认线程池的容量大小
     */
    public static final int defaultPoolSize = computeDefaultPoolSize();

    /**
     * 计算默认的线程池容量
     */
    public static int computeDefaultPoolSize() {
        return computePoolSize(8);
    }

    /**
     * 计算线程池的容量. 计算公式: AvailableProcessors * 2 + 1, 且容量不会超过limit
     */
    public static int computePoolSize(int limit) {
        int runSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        // Example: 4 processors give 4 * 2 + 1 = 9, capped to the limit 8; 2 processors give 5.
        return runSize <= limit ? runSize : limit;
    }

    /**
     * 获取剪切板内容
     */
    public static String readClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        // When the clipboard holds no text, an empty string is returned.
        return text == null ? "" : text.toString().trim();
    }
}
