package com.cyvozo.children.parents.am.modules.video.classroom.local.utils;

import android.content.Context;
import android.os.StatFs;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the interactive coursewares (zmg games) are kept on the device: one folder per game and
 * version (files/zmg/&lt;gameId&gt;/&lt;version&gt;), its zip beside it, its videos inside it.
 */
public class GameFileUtils {

    /** A game needs about this much free space to be downloaded and unzipped. */
    private static final long SPACE_PER_GAME = 50L * 1024 * 1024;
    /** Game folders not touched for this long are removed by {@link #clearDayGameFile}. */
    private static final long KEEP_MS = 24L * 60 * 60 * 1000;

    public static File gameRoot(Context context) {
        return new File(context.getFilesDir(), "zmg");
    }

    public static String gameVerFolderPath(Context context, GameCoursewareBean bean) {
        return new File(new File(gameRoot(context), String.valueOf(bean.getGameId())), String.valueOf(bean.getVersion())).getAbsolutePath();
    }

    public static String gameZipName(GameCoursewareBean bean) {
        return bean.getGameId() + "_" + bean.getVersion() + ".zip";
    }

    public static String gameVerZipPath(Context context, GameCoursewareBean bean) {
        return new File(gameVerFolderPath(context, bean), gameZipName(bean)).getAbsolutePath();
    }

    public static String gameVerVideoPath(Context context, GameCoursewareBean bean) {
        return new File(gameVerFolderPath(context, bean), "video").getAbsolutePath();
    }

    /** True when the version folder holds something besides the zip. */
    public static boolean isGameVerZipFolderExist(Context context, GameCoursewareBean bean) {
        File[] files = new File(gameVerFolderPath(context, bean)).listFiles();
        if (files == null) return false;
        String zip = gameZipName(bean);
        for (File f : files) {
            if (!f.getName().equals(zip)) return true;
        }
        return false;
    }

    public static boolean deleteGameVerZipFile(Context context, GameCoursewareBean bean) {
        File zip = new File(gameVerZipPath(context, bean));
        return !zip.exists() || zip.delete();
    }

    /** Whether the device has room for the given number of games. */
    public static boolean isSdcardEnough(int gameCount) {
        try {
            StatFs stat = new StatFs(android.os.Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes() > SPACE_PER_GAME * Math.max(gameCount, 1);
        } catch (Exception e) {
            return true;
        }
    }

    /** Removes the game versions last changed more than a day ago; returns their game ids. */
    public static List<String> clearDayGameFile(Context context) {
        List<String> removed = new ArrayList<>();
        File[] games = gameRoot(context).listFiles();
        if (games == null) return removed;
        long now = System.currentTimeMillis();
        for (File game : games) {
            File[] versions = game.listFiles();
            if (versions == null) continue;
            for (File version : versions) {
                if (now - version.lastModified() > KEEP_MS) {
                    deleteAll(version);
                    if (!removed.contains(game.getName())) removed.add(game.getName());
                }
            }
            String[] left = game.list();
            if (left == null || left.length == 0) game.delete();
        }
        return removed;
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) deleteAll(c);
        }
        file.delete();
    }
}
