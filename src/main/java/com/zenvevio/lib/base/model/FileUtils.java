package com.zenvevio.lib.base.model;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Folder under {@code dir} (searched depth first, {@code dir} itself first) that holds a file
     * named {@code fileName}; {@code dir} when none does.
     */
    public static String getFileExtension(String dir, String fileName) {
        String found = find(new File(dir), fileName);
        return found != null ? found : dir;
    }

    private static String find(File dir, String fileName) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        if (new File(dir, fileName).isFile()) {
            return dir.getAbsolutePath();
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                String found = find(child, fileName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
