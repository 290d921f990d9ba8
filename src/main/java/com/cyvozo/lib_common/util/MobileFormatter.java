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

    /** Groups the digits as 3-4-4 with spaces, dropping anything that is not a digit. */
    public static String formatMobile(String input) {
        if (input == null) {
            return "";
        }
        String digits = input.replaceAll("\\D", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length() && i < 11; i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Finds the phone numbers in a text (for highlighting). */
    public static Matcher getHighlightMatcher(String text) {
        return MOBILE.matcher(text == null ? "" : text);
    }
}
