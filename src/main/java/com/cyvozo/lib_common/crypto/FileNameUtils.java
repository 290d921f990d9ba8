package com.cyvozo.lib_common.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stable file names and digests: the MD5 of a text as 32 lowercase hex digits.
 */
public final class FileNameUtils {

    private FileNameUtils() {
    }

    /** MD5 hex of the text; throws when the digest is unavailable. */
    public static String digest(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** MD5 hex of the text, or null for null text. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return digest(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(String text) {
        return encrypt(text);
    }

    /** A file name that stands for the path or url (its MD5). */
    public static String getFileName(String path) {
        return encrypt(path);
    }

    public static String toFileName(String url) {
        return encrypt(url);
    }
}
