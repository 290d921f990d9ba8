/*
 * Downloads the image files of a released theme pack into the skin directory and records the
 * pack's release version and time window once every file has arrived. downloadThemeResources first
 * decides whether a download is needed, by calling isDownloadNeeded to compare the pack's release
 * version with the stored download id and to check the directory contents. It then clears old
 * files and builds one task per non-empty URL through addDownloadTask. Finally it runs all tasks
 * in parallel on a FileDownloader queue. The singleton's completedCount is shared between the
 * listener callbacks and is reset at the start of each run.
 */
package com.cyvozo.children.parents.am.service;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.children.parents.aidl.api.bean.AppThemeBean;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeResourceDownloader {
    /**
     * Created lazily by getInstance; the lock is taken on the SkinResourceManager class object,
     * not on this class.
     */
    private static ThemeResourceDownloader instance;
    /**
     * Counts finished tasks for the current run; it is compared with the run's task total to
     * detect that every file arrived.
     */
    private int completedCount;

    private ThemeResourceDownloader() {
    }

    /**
     * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static ThemeResourceDownloader getInstance() {
        if (instance == null) {

            synchronized (SkinResourceManager.class) {
                if (instance == null) {
                    instance = new ThemeResourceDownloader();
                }
            }
        }

        return instance;
    }

    /**
     * @param downId 区分不用的主题
     */
    public void addDownloadTask(List<BaseDownloadTask> tasks, String url, String downId, String aliasName) {
        // A null or empty URL adds no task. The target name is aliasName, then downId, then the
        // URL's extension, so alias "gif_home_friend", version "v2" and a ".gif" URL give
        // "gif_home_friendv2.gif" in the skin directory. The tag is the URL's hash.
        if (!TextUtils.isEmpty(url)) {
            tasks.add(FileDownloader.getImpl().create(url)
                    .setTag(url.hashCode())
                    .setPath(SkinResourceManager.getInstance().getSkinDirPath() + File.separator + aliasName + downId + "." + FileUtils2.getFileExtension(url)));
        }
    }

    /**
     * 当前资源包是否需要下载，不需要下载可以直接使用本地的资源
     */
    public void downloadThemeResources(final AppThemeBean.ThemePacksBean themePack) {

        // A pack without a release version downloads nothing and only lets SkinResourceManager
        // drop an expired skin.
        if (TextUtils.isEmpty(themePack.getReleaseVersion())) {
            // 未发布资源
            SkinResourceManager.getInstance().clearSkinIfExpired();
            return;
        }

        // 不需要下载
        if (!isDownloadNeeded(themePack.getReleaseVersion())) {
            return;
        }

        // This return comes before clearSkinIfExpired, so the existing theme files are kept when the
        // pack has no context.
        if (themePack.getContext() == null) {
            return;
        }

        //先删除旧版本下载资源，清空后再下载最新资源
        SkinResourceManager.getInstance().clearSkinIfExpired();

        // Holds every task of this run; its final size is the completion target used by the
        // listener.
        List<BaseDownloadTask> list = new ArrayList<>(10);
        final String releaseVersion = themePack.getReleaseVersion();
        //开始使用网络下载的底部 Tab 图标资源
        if (themePack.getContext().getTabsIcon() != null) {
            // Row i holds the aliases for one tab, with index 0 for the normal icon and index 1
            // for the selected icon; the code below reads rows 0 to 6, so the array needs at least
            // seven rows of two.
            String[][] tabPaths = SkinResourceManager.getInstance().getTabIconGroups();
            // 主页
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean home = themePack.getContext().getTabsIcon().getHome();
            // A tab's pair is queued only when its selected icon URL is set; a missing normal URL
            // is then skipped inside addDownloadTask, so only the selected icon is fetched.
            if (home != null && !TextUtils.isEmpty(home.getSelected())) {
                addDownloadTask(list, home.getNormal(), releaseVersion, tabPaths[0][0]);
                addDownloadTask(list, home.getSelected(), releaseVersion, tabPaths[0][1]);
            }

            // 孩子
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean zmKid = themePack.getContext().getTabsIcon().getZmKid();
            if (zmKid != null && !TextUtils.isEmpty(zmKid.getSelected())) {
                addDownloadTask(list, zmKid.getNormal(), releaseVersion, tabPaths[1][0]);
                addDownloadTask(list, zmKid.getSelected(), releaseVersion, tabPaths[1][1]);
            }

            // 测评
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean testCourse = themePack.getContext().getTabsIcon().getTestCourse();
            if (testCourse != null && !TextUtils.isEmpty(testCourse.getSelected())) {
                addDownloadTask(list, testCourse.getNormal(), releaseVersion, tabPaths[2][0]);
                addDownloadTask(list, testCourse.getSelected(), releaseVersion, tabPaths[2][1]);
            }

            // AIHome
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean aIHome = themePack.getContext().getTabsIcon().getAIHome();
            if (aIHome != null && !TextUtils.isEmpty(aIHome.getSelected())) {
                addDownloadTask(list, aIHome.getNormal(), releaseVersion, tabPaths[3][0]);
                addDownloadTask(list, aIHome.getSelected(), releaseVersion, tabPaths[3][1]);
            }

            // 进行中课程
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean studying = themePack.getContext().getTabsIcon().getStudying();
            if (studying != null && !TextUtils.isEmpty(studying.getSelected())) {
                addDownloadTask(list, studying.getNormal(), releaseVersion, tabPaths[4][0]);
                addDownloadTask(list, studying.getSelected(), releaseVersion, tabPaths[4][1]);
            }

            // 完成课程
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean finishedCourse = themePack.getContext().getTabsIcon().getFinishedCourse();
            if (finishedCourse != null && !TextUtils.isEmpty(finishedCourse.getSelected())) {
                addDownloadTask(list, finishedCourse.getNormal(), releaseVersion, tabPaths[5][0]);
                addDownloadTask(list, finishedCourse.getSelected(), releaseVersion, tabPaths[5][1]);
            }

            // 我的
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean mine = themePack.getContext().getTabsIcon().getMine();
            if (mine != null && !TextUtils.isEmpty(mine.getSelected())) {
                addDownloadTask(list, mine.getNormal(), releaseVersion, tabPaths[6][0]);
                addDownloadTask(list, mine.getSelected(), releaseVersion, tabPaths[6][1]);
            }
        }

        // 首页的“邀请好友”按钮的gif图，是否是gif图取决于网络下载的地址后缀名
        AppThemeBean.ThemePacksBean.ContextBean context = themePack.getContext();
        // Whether the saved file is a GIF depends only on the URL's extension, because
        // addDownloadTask copies that extension into the file name.
        if (!StringUtils2.isEmpty(context.getInviteFriendIcon())) {
            addDownloadTask(list, themePack.getContext().getInviteFriendIcon(), releaseVersion, "gif_home_friend");
        }

        // 首页的“预约领课” 按钮的gif图，是否是gif图取决于网络下载的地址后缀名
        if (!StringUtils2.isEmpty(context.getAppointmentIcon())) {
            addDownloadTask(list, themePack.getContext().getAppointmentIcon(), releaseVersion, "gif_home_get");
        }

        // 首页的“课程表” 按钮图标
        if (!StringUtils2.isEmpty(context.getHomeFeatureScheduleIcon())) {
            addDownloadTask(list, context.getHomeFeatureScheduleIcon(),
                    releaseVersion, "icon_home_timetable");
        }

        // 首页的“运营中心” 按钮图标
        if (!StringUtils2.isEmpty(context.getHomeFeatureOperationIcon())) {
            addDownloadTask(list, context.getHomeFeatureOperationIcon(),
                    releaseVersion, "icon_home_compass");
        }

        // 首页的“AI课程” 按钮图标
        if (!StringUtils2.isEmpty(context.getHomeFeatureAiLessonIcon())) {
            addDownloadTask(list, context.getHomeFeatureAiLessonIcon(),
                    releaseVersion, "icon_home_ai_course");
        }

        // 导航栏右上角任务组件图标
        if (!StringUtils2.isEmpty(context.getNavigationBarTaskIcon())) {
            addDownloadTask(list, context.getNavigationBarTaskIcon(), releaseVersion, "navigationBarTaskIcon");
        }
        // 导航栏右上角消息组件图标
        if (!StringUtils2.isEmpty(context.getNavigationBarMessageIcon())) {
            addDownloadTask(list, context.getNavigationBarMessageIcon(), releaseVersion, "navigationBarMessageIcon");
        }

        // 首页背景图标
        if (!StringUtils2.isEmpty(context.getHomeBackgroundNavigation())) {
            // The three home background entries use distinct aliases, so each gets its own file
            // even though they share a comment.
            addDownloadTask(list, context.getHomeBackgroundNavigation(), releaseVersion, "homeBackgroundNavigation");
        }

        // 首页背景图标
        if (!StringUtils2.isEmpty(context.getHomeBackgroundLayer())) {
            addDownloadTask(list, context.getHomeBackgroundLayer(), releaseVersion, "homeBackgroundLayer");
        }

        // 首页背景图标
        if (!StringUtils2.isEmpty(context.getHomeBackgroundAvatar())) {
            addDownloadTask(list, context.getHomeBackgroundAvatar(), releaseVersion, "homeBackgroundAvatar");
        }

        // 底部Tab下方的背景
        if (!StringUtils2.isEmpty(context.getBottomBackgroundTab())) {
            addDownloadTask(list, context.getBottomBackgroundTab(), releaseVersion, "bottomBackgroundTab");
        }

        //首页用户名颜色；
        SkinResourceManager.getInstance().setHomeNameFontColor(context.getHomeNameNormalFontColor());
        //底部Tab的标题颜色，包括选中和非选中时的字体颜色
        SkinResourceManager.getInstance().setTabTextColors(themePack.getContext().getTabsNormalFontColor(),
                themePack.getContext().getTabsSelectFontColor());

        // The font colors above are stored at once, before any file finishes. The counter is reset
        // here because the singleton keeps it from any earlier run.
        completedCount = 0;
        // Captured as a final local so the anonymous listener can compare against this run's task
        // count.
        final int totalCount = list.size();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // When the last task completes, the release version is saved as the download id,
                // so isDownloadNeeded returns false for this version while the directory still has
                // files.
                completedCount++;
                if (completedCount == totalCount) {
                    //所有主题主源全部下载完成，需要保存发布时间和id
                    SkinResourceManager.getInstance().setDownloadId(themePack.getReleaseVersion());
                    //开始时间
                    SkinResourceManager.getInstance().setStartTime(themePack.getStartedAt());
                    //结束时间
                    SkinResourceManager.getInstance().setEndTime(themePack.getEndedAt());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            // Errors do not advance completedCount, so a task that still fails after its retries
            // keeps the version unsaved, and isDownloadNeeded keeps returning true for it.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        });

        // Progress callbacks are turned off, and each failed task is retried up to two more times.
        // downloadTogether runs the tasks in parallel rather than one after another, and start
        // launches the queue.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(2);
        queueSet.downloadTogether(list);
        queueSet.start();
    }

    /**
     * 资源是否需要下载
     * 1、资源不一样(升级主题)
     * 2、本地资源为空(第一次保存文件或者被删)
     */
    public boolean isDownloadNeeded(String releaseVersion) {
        //缓存文件夹为空
        File file = new File(SkinResourceManager.getInstance().getSkinDirPath());
        // File.list returns null when the path is not a directory or cannot be read; that case is
        // treated the same as an empty directory.
        String[] list = file.list();
        // Returns true only for a non-empty version that differs from the stored id, or that
        // matches it while the directory is missing or empty. With stored "v1", new "v2" gives
        // true; new "v1" with files present gives false.
        if (!TextUtils.isEmpty(releaseVersion) &&
                (!releaseVersion.equals(SkinResourceManager.getInstance().getDownloadId()) || list == null || list.length == 0)) {
            return true;
        }
        return false;
    }
}
