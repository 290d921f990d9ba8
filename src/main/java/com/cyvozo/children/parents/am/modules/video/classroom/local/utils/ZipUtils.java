package com.cyvozo.children.parents.am.modules.video.classroom.local.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks the coursewares' zips. */
public class ZipUtils {

    /** Unpacks zipPath into dir; throws when the zip cannot be read or an entry leaves dir. */
    public static void readByApacheZipFile(String zipPath, String dir) throws IOException {
        File out = new File(dir);
        if (!out.exists() && !out.mkdirs()) throw new IOException("cannot create " + dir);
        String root = out.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buf = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                File f = new File(out, e.getName());
                if (!f.getCanonicalPath().startsWith(root)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                File parent = f.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                try (InputStream in = zip.getInputStream(e); OutputStream os = new FileOutputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
        }
    }
}
