package com.cyvozo.media.base.utils;

import android.text.TextUtils;

/**
 * String checks shared by the media code, the app and lib_common.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, an empty or blank string and the text "null".
     */
    public static boolean isNull(Object value) {
        if (value == null) {
            return true;
        }
        String text = value.toString().trim();
        return text.isEmpty() || "null".equalsIgnoreCase(text);
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
