package com.cyvozo.media.base.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
