/*
 * Small helpers that read an asset or a file fully into a UTF-8 string and write a string to a
 * file. Failures never reach the caller: reads return null, and writes only print the stack trace.
 */
package com.cyvozo.dns;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

/**
 * @description 读取 assets 和文件内容，以及写入文件
 */
class FileUtils2 {

    /**
     * Returns null for a null asset manager, an empty name or any read error; otherwise it returns
     * the whole asset decoded as UTF-8.
     */
    static String readAsset(AssetManager assets, String fileName) {
        if (assets == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            in = assets.open(fileName);
            bos = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1, so the whole content is held in
            // memory before decoding.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = in.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            return bos.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether the read succeeded or not; a close error is only printed and does not
            // change the returned value.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Works like readAsset but for a file on disk; a null or missing file returns null without
     * being opened.
     */
    static String readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = null;
        ByteArrayOutputStream bos = null;
        try {
            in = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = in.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            return bos.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    static void writeFile(File file, String content) {
        if (file == null) {
            return;
        }
        // An existing file is removed before it is reopened, and a write error is printed and
        // swallowed, so callers cannot tell whether the content was written.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        BufferedWriter out = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // No charset is passed, so the platform default encoding is used, while the readers
            // decode as UTF-8.
            out = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            out.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the writer also closes the underlying stream; the second close covers the
            // case where the writer was never created.
            try {
                if (out != null) {
                    out.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
