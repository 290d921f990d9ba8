package com.cyvozo.media.base.utils;

import java.security.MessageDigest;

public final class ZMMd5Util {
    private ZMMd5Util() {
    }

    /**
     * 32 lower-case hex digits of the MD5 of {@code text} in {@code charset}; "" on failure.
     */
    public static String MD5_32(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
