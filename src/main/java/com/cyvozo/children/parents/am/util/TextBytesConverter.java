package com.cyvozo.children.parents.am.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Text to compressed bytes.
 */
public final class TextBytesConverter {

    private TextBytesConverter() {
    }

    /** The UTF-8 bytes of the text, gzip-compressed (an empty array for null). */
    public static byte[] gzip(String text) throws IOException {
        if (text == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
