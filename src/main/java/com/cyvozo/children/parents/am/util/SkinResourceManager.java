/*
 * Manages a downloaded holiday skin: its files under the app's files/skin_res directory, its
 * active time window, tab text colors and a home name color. Settings are persisted through
 * SpHelper, while getDownloadId, getStartTime, getEndTime and getTabTextColors read in-memory
 * copies that only loadSkinConfig fills, so the setters reach those getters only after the next
 * loadSkinConfig. getSkinIconPath maps resource tags to files in the skin directory, and
 * clearSkinIfExpired removes them.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.SpHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 节日资源管理器
 */
public class SkinResourceManager {
    private static SkinResourceManager instance;
    private Context context;

    private static final String downloadIdKey = "skin_res_download_id";
    private static final String startTimeKey = "skin_res_start_time";
    private static final String endTimeKey = "skin_res_end_time";

    private static final String tabTextColorKey = "skin_res_tab_text_color_";

    private String skinDirName;// 皮肤资源目录名称
    private String skinDirPath;
    /**
     * Maps tag plus download id to an absolute file path; the id suffix keeps paths from one skin
     * from answering lookups made under another.
     */
    private HashMap<String, String> iconPathCache;
    private String downloadId;
    /**
     * Holds start and end in milliseconds at indices 0 and 1; null until loadSkinConfig runs.
     */
    private long[] startEndTimes;
    /**
     * Normal and selected tab text colors as parsed ints, or null when none are loaded.
     */
    private int[] tabTextColors;

    public static final String tabIconHomeNormal = "key_tab_icon_home_normal";
    public static final String tabIconHomeSelect = "key_tab_icon_home_select";
    public static final String tabIconAccompanyNormal = "key_tab_icon_accompany_normal";
    public static final String tabIconAccompanySelect = "key_tab_icon_accompany_select";
    public static final String tabIconLessonNormal = "key_tab_icon_lesson_normal";
    public static final String tabIconLessonSelect = "key_tab_icon_lesson_select";
    public static final String tabIconMeNormal = "key_tab_icon_me_normal";
    public static final String tabIconMeSelect = "key_tab_icon_me_select";
    public static final String tabIconAiHomeNormal = "key_tab_icon_ai_home_normal";
    public static final String tabIconAiHomeSelect = "key_tab_icon_ai_home_select";
    public static final String tabIconTestCourseNormal = "key_tab_icon_test_course_normal";
    public static final String tabIconTestCourseSelect = "key_tab_icon_test_course_select";
    public static final String tabIconKidNormal = "key_tab_icon_cyvozo_kid_normal";
    public static final String tabIconKidSelect = "key_tab_icon_cyvozo_kid_select";
    public static final String gifHomeGet = "gif_home_get"; // 首页动效
    public static final String gifHomeFriend = "gif_home_friend"; // 首页动效
    public static final String iconHomeTimetable = "icon_home_timetable";// 首页课程表图标（皮肤用）
    public static final String iconHomeCompass = "icon_home_compass";// 首页指南针图标（皮肤用）
    public static final String iconHomeAiCourse = "icon_home_ai_course";// 首页AI课icon
    public static final String homeNameNormalFontColorKey = "homeNameNormalFontColor";
    public static final String navigationTaskIconKey = "navigationBarTaskIcon"; // 首页导航栏任务中心图标

    public static final String navigationMessageIconKey = "navigationBarMessageIcon"; // 首页导航栏消息盒子图标

    public static final String homeBackgroundNavigationKey = "homeBackgroundNavigation"; // 首页导航栏背景图

    public static final String homeBackgroundLayerKey = "homeBackgroundLayer"; // 首页背景图

    public static final String homeBackgroundAvatarKey = "homeBackgroundAvatar"; // 首页头像背景框

    public static final String bottomBackgroundTabKey = "bottomBackgroundTab"; // 首页底部导航背景

    private String[][] tabIconGroups;

    /**
     * Runs once per process through getInstance; the skin directory path is fixed here and the
     * directory need not exist yet.
     */
    private SkinResourceManager() {
        skinDirName = "skin_res";
        context = ZmChildParentsApplication.getAppComponent().getContext();
        skinDirPath = new File(context.getFilesDir().getAbsoluteFile(), skinDirName).getAbsolutePath();
        iconPathCache = new HashMap<>(10);
    }

    public static SkinResourceManager getInstance() {
        // Double-checked lazy creation: the unsynchronized check skips the lock once the instance
        // exists.
        if (instance == null) {
            synchronized (SkinResourceManager.class) {
                if (instance == null) {
                    instance = new SkinResourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载ID为空时清理皮肤资源，并重置下载ID
     */
    public void clearSkinIfExpired() {
        String downloadId = getDownloadId();
        // The empty-id check reads the in-memory id, so it reflects the last loadSkinConfig. When
        // the id is empty, the cache, directory, stored window and stored colors are all cleared
        // and the in-memory window and colors are dropped.
        if (TextUtils.isEmpty(downloadId)) {
            if (iconPathCache != null) {
                iconPathCache.clear();
            }
            FileUtils2.deleteFile(getInstance().getSkinDirPath());
            getInstance().setStartTime(0L);
            getInstance().setEndTime(0L);
            getInstance().setTabTextColors(null, null);
            tabTextColors = null;
            startEndTimes = null;
        }
        // Runs in both branches, so the stored id is always emptied, while the in-memory id keeps
        // its value until the next loadSkinConfig.
        getInstance().setDownloadId("");
    }

    public String getDownloadId() {
        return downloadId == null ? "" : downloadId;
    }

    public long getEndTime() {
        if (startEndTimes != null && startEndTimes.length == 2) {
            return startEndTimes[1];
        }
        return 0;
    }

    public String getHomeNameFontColor(String defaultColor){
        return SpHelper.getInstance().getString(homeNameNormalFontColorKey, defaultColor);
    }

    public String getSkinIconPath(String tag) {
        // Example: tag "icon_home_compass" with id "d1" gives key "icon_home_compassd1", which
        // matches a file named icon_home_compass.png in the skin directory.
        String key = tag + getDownloadId();// 皮肤tag + 节日唯一标识
        String iconPath = iconPathCache.get(key);
        // On a miss while the skin is active, every file in the directory is cached under its
        // extensionless name plus the id and the lookup is retried; when inactive, the cached
        // value or null is returned without scanning.
        if (isSkinActive() && iconPathCache != null && TextUtils.isEmpty(iconPath)) {
            File skinDir = new File(skinDirPath);
            if (!TextUtils.isEmpty(key) && skinDir.exists()) {
                File[] files = skinDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String path = file.getAbsolutePath();
                        String fileIdWithPrex = FileUtils2.getFileNameNoExtension(path) + getDownloadId();// 节日资源文件名（自带tag前缀）
                        iconPathCache.put(fileIdWithPrex, path);
                    }
                }
            }
            iconPath = iconPathCache.get(key);
        }
        return iconPath;
    }

    public String getSkinDirPath() {
        return skinDirPath;
    }

    public String[][] getTabIconGroups() {
        // Seven normal and selected pairs, built once; callers get the same array every time.
        if (tabIconGroups == null)
            tabIconGroups = new String[][]{
                    {tabIconHomeNormal, tabIconHomeSelect},
                    {tabIconKidNormal, tabIconKidSelect},
                    {tabIconTestCourseNormal, tabIconTestCourseSelect},
                    {tabIconAiHomeNormal, tabIconAiHomeSelect},
                    {tabIconAccompanyNormal, tabIconAccompanySelect},
                    {tabIconLessonNormal, tabIconLessonSelect},
                    {tabIconMeNormal, tabIconMeSelect},
            };
        return tabIconGroups;
    }

    public long getStartTime() {
        if (startEndTimes != null && startEndTimes.length == 2) {
            return startEndTimes[0];
        }
        return 0;
    }

    public int[] getTabTextColors() {
        return tabTextColors;
    }

    public void loadSkinConfig() {
        downloadId = SpHelper.getInstance().getString(downloadIdKey, "");
        startEndTimes = new long[2];
        startEndTimes[0] = SpHelper.getInstance().getLong(startTimeKey, 0L);
        startEndTimes[1] = SpHelper.getInstance().getLong(endTimeKey, 0L);
        // Colors are stored as "normal__select", for example "#FF0000__#0000FF"; only exactly two
        // parts are parsed.
        String tabTextColorStr = SpHelper.getInstance().getString(tabTextColorKey, null);
        if (!TextUtils.isEmpty(tabTextColorStr)) {
            String[] colors = tabTextColorStr.split("__");
            if (colors != null && colors.length == 2) {
                try {
                    // If either part fails Color.parseColor, or the stored string is empty or
                    // malformed, tabTextColors keeps whatever it held before.
                    tabTextColors = new int[]{Color.parseColor(colors[0]), Color.parseColor(colors[1])};
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isSkinActive() {
        long curTime = System.currentTimeMillis();

        // The window is exclusive at both ends: with start 1000 and end 2000, time 1500 is active
        // but 1000 and 2000 are not. Zero times from an unloaded config make the skin inactive.
        return !TextUtils.isEmpty(getDownloadId()) && (getInstance().getStartTime() < curTime) && (curTime < getInstance().getEndTime());
    }

    public boolean isSvgaFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && filePath.toLowerCase().endsWith(".svga");
    }

    public void setDownloadId(String downloadId) {
        // Null becomes empty so the stored value is never null.
        if (TextUtils.isEmpty(downloadId)) downloadId = "";
        SpHelper.getInstance().putString(downloadIdKey, downloadId);
    }

    public void setEndTime(long endTimeMS) {
        SpHelper.getInstance().putLong(endTimeKey, endTimeMS);
    }

    public void setHomeNameFontColor(String colorStr){
        // Empty values are ignored, leaving the previous color in place.
        if(!TextUtils.isEmpty(colorStr)){
            SpHelper.getInstance().putString(homeNameNormalFontColorKey, colorStr);
        }
    }
    public void setStartTime(long startTimeMS) {
        SpHelper.getInstance().putLong(startTimeKey, startTimeMS);
    }


    public void setTabTextColors(String normalColor, String selectColor) {
        // Both colors must be non-empty to be stored joined by "__"; otherwise the stored value is
        // emptied, which loadSkinConfig skips.
        if (!TextUtils.isEmpty(normalColor) && !TextUtils.isEmpty(selectColor)) {
            String colors = String.format("%s__%s", normalColor, selectColor);
            SpHelper.getInstance().putString(tabTextColorKey, colors);
        } else {
            SpHelper.getInstance().putString(tabTextColorKey, "");
        }
    }

}
