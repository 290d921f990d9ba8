package com.cyvozo.media.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZMZipUtils {
    private ZMZipUtils() {
    }

    /**
     * Zips the file or directory at {@code srcPath} into {@code zipPath}.
     *
     * @throws IOException when the source is missing or cannot be read
     */
    public static void zipFile(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        if (!src.exists()) {
            throw new IOException("no such file: " + srcPath);
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            add(out, src, src.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                return;
            }
            for (File child : children) {
                add(out, child, name + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}
