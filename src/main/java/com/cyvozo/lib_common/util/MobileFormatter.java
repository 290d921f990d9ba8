package com.cyvozo.lib_common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Phone number display: "138 1234 5678" while typing, "138****5678" in lists.
 */
public final class MobileFormatter {

    private static final Pattern MOBILE = Pattern.compile("1\\d{2}[ *]?\\d{4}[ *]?\\d{4}|1\\d{2}\\*{4}\\d{4}");

    private MobileFormatter() {
    }

    /** Masks the middle four digits of an 11-digit number; other text is returned as it is. */
    public static String format(String mobile) {
        if (mobile == null) {
            return "";
        }
        String digits = mobile.replace(" ", "");
        if (digits.length() != 11) {
            return mobile;
        }
        return digits.substring(0, 3) + "****" + digits.substring(7);
    }

    /** The number as it is sent: the digits of a typed number, without the spaces MobileEditText shows it with. */
    public static String formatMobile(String input) {
        if (input == null) {
            return "";
        }
        return input.replaceAll("\\D", "");
    }

    /** Finds the phone numbers in a text (for highlighting). */
    public static Matcher getHighlightMatcher(String text) {
        return MOBILE.matcher(text == null ? "" : text);
    }
}
