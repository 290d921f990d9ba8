/*
 * Derives a numeric user id string either from a given uid or from a phone number, keeping at most
 * nine digits.
 */
package com.cyvozo.lib_common.util;

import android.text.TextUtils;

public class UserIdUtils {

    /**
     * 对用户进行userid转换
     */
    private static String normalizeUserId(String uid) {
        try {
            long user_id = Long.parseLong(uid);
            // Example: 5000000001234 % 1000000000 is 1234, raised to 100001234 so nine digits
            // remain; smaller uids pass through as parsed, and unparseable ones give "".
            if (user_id >= 4294967297L) { //取后9位为userid存储
                user_id = user_id % 1000000000;
                if (user_id < 100000000)
                    user_id = user_id + 100000000;
            }
            return String.valueOf(user_id);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 对用户进行userid转换
     */
    public static String resolveUserId(String tel, String uid) {
        // tel must not be null, since contains runs before the empty check; a tel with a dash uses
        // the uid instead.
        if (tel.contains("-")) {
            return normalizeUserId(uid);
        } else {
            if (TextUtils.isEmpty(tel) || tel.length() < 11)
                return "";
        }

        String userId = "";
        try {
            // 取手机号后9位转换userID
            long len = Long.parseLong(tel.trim()) % 1000000000;
            if (len < 100000000)
                len += 100000000;
            userId = (String.valueOf((int) len));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return userId;
    }
}
