/*
 * Reads a whole InputStream into memory and decodes it as UTF-8 text. The stream is closed in
 * every case, and null is returned for null input or a read error.
 */
package com.cyvozo.lib_common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class StreamUtils {

    /**
     * 使用utf-8读取stream to string
     */
    public static String readStreamToString(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int length = 0;
            byte[] buffer = new byte[1024];
            // Bytes are gathered in 1024-byte chunks and decoded only once all are read, so a
            // multi-byte character split across two chunks still decodes correctly.
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, length);
            }
            return new String(bos.toByteArray(), Charset.forName("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs after both success and failure, so the caller's stream is always closed; a
                // failure to close is only printed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
