package com.cyvozo.lib_common.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * File and folder helpers of the app: app folders, reading and writing text and bytes, deleting.
 * Reads return null when the file can't be read; writes return false when they fail.
 */
public final class FileUtils2 {

    private FileUtils2() {
    }

    // ---- folders ------------------------------------------------------------------------

    /** The app's external files folder when mounted, else its internal files folder. */
    public static String getStoragePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getDefaultDir(Context context) {
        return getStoragePath(context);
    }

    public static String getFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getFileDirPath(Context context) {
        return getFilesPath(context);
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return getCacheDirPath(context);
    }

    // ---- names --------------------------------------------------------------------------

    /** Last path segment, query dropped. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    public static String getFileNameNoExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Extension without the dot ("" when there is none). */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /** Size in bytes of a file or of all files under a folder; 0 when absent. */
    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    // ---- reading ------------------------------------------------------------------------

    public static byte[] readBytes(String path) {
        if (path == null) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static StringBuilder readFile(String path, String charset) {
        return path == null ? null : readFile(new File(path), charset);
    }

    public static StringBuilder readFile(File file, String charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new StringBuilder(new String(readAll(in), Charset.forName(charset)));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String readFile(File file) {
        StringBuilder sb = readFile(file, "UTF-8");
        return sb == null ? null : sb.toString();
    }

    /** Text of an asset file, or null. */
    public static String readFile(Context context, String assetName) {
        return readAssetFile(context, assetName);
    }

    public static String readAssetFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static StringBuilder readString(String path, String charset) {
        return readFile(path, charset);
    }

    public static CharSequence readText(String path, String charset) {
        return readFile(path, charset);
    }

    /** Base64 (no line breaks) of an image file, or null. */
    public static String encodeImage(String path) {
        byte[] bytes = readBytes(path);
        return bytes.length == 0 ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    // ---- writing ------------------------------------------------------------------------

    public static boolean writeString(String path, String content) {
        return writeFile(new File(path), content);
    }

    public static boolean writeToFile(String path, String content) {
        return writeString(path, content);
    }

    /** Writes the text (UTF-8), creating the parent folders; replaces the old content. */
    public static boolean writeFile(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the stream into the file (appending or replacing), closing the stream. */
    public static boolean saveStreamToFile(String path, InputStream in, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file, append)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- deleting -----------------------------------------------------------------------

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
