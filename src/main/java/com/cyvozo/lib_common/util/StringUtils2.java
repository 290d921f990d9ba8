package com.cyvozo.lib_common.util;

import java.security.SecureRandom;
import java.util.Collection;

/**
 * String helpers used by screens and request builders.
 */
public final class StringUtils2 {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils2() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** Letters and digits, {@code length} long. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** Joins the items with "、"; empty for null. */
    public static String join(Collection<?> items) {
        return join(items, "、");
    }

    public static String join(Collection<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** Hides the middle four digits of an 11-digit phone number: 138****5678. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    /** "?" when the url has no query yet, else "&". */
    public static String getUrlSeparator(String url) {
        return url != null && url.contains("?") ? "&" : "?";
    }

    public static String getUrlParamJoiner(String url) {
        return getUrlSeparator(url);
    }

    public static String getUrlJoiner(String url) {
        return getUrlSeparator(url);
    }
}
