/*
 * Computes an MD5 digest of a string and returns it as uppercase hexadecimal. The four-argument
 * overload first joins its fields into one string, then hashes that string.
 */
package com.cyvozo.track.event.utils;

import java.security.MessageDigest;

/**
 * 加密工具类
 */
public class MD5Util {

    /**
     * Fields are joined in a fixed order with "|" between them. For example, time 5, random 7,
     * deviceId "d" and cSource "s" give "5|7|d|s".
     */
    public static String encrypt(long time, int random, String deviceId, String cSource) {
        return encrypt(time + "|" + random + "|" + deviceId + "|" + cSource);
    }

    /**
     * 加密
     *
     * @param pwd 字符
     * @return md5
     */
    public static String encrypt(String pwd) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String result = null;
        try {
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] bytes = pwd.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] md = digest.digest();
            int j = md.length;

            char[] str = new char[j * 2];

            int k = 0;
            // Each digest byte becomes two characters, high nibble first. For the byte -85 (0xAB),
            // the sign-extended int shifted right by 4 and masked with 0xf gives A, and the low
            // nibble gives B.
            for (byte byte0 : md) {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(str);
        } catch (Exception e) {
        }
        // Any exception, such as a null pwd, leaves result null, so the method returns "" instead
        // of a 32-character hex string.
        if (result == null) {
            return "";
        }
        return result;
    }

}
