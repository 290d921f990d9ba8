package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.widget.dialog.PictureDialog;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StandInServer;

/** W4 VideoSquareBridge, W7 pickVideos: a page of the ":web" process records a video for the square. */
@RunWith(RobolectricTestRunner.class)
public class WebPageVideoSquareTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    /**
     * W4 jsOpenAppVideoSquareTakeVideo, W7 pickVideos: the page's record button offers shooting or the album; the
     * album, with storage granted, goes through the main process's video pick to PictureSelector's gallery, one video.
     */
    @Test
    public void takeVideo_picksFromTheAlbumThroughTheMainProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebPageActivity page = WebPageToMainTest.openPageInWebProcess(app, "https://example.invalid/h5/square.html");
        Object bridge = shadowOf((WebView) page.webView.getView()).getJavascriptInterface("zmlNative");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);

        assertFalse(com.blankj.utilcode.util.ProcessUtils.isMainProcess());
        send.invoke(bridge, "jsOpenAppVideoSquareTakeVideo", "{\"bizId\":12}", "cb9");
        HomeTest.idleUntil(() -> PictureDialog.Companion.findFragment(page) != null);
        RecyclerView ways = PictureDialog.Companion.findFragment(page).recyclerView;
        ways.measure(0, 0);
        ways.layout(0, 0, 1080, 600);
        assertEquals(2, ways.getAdapter().getItemCount());
        ways.findViewHolderForAdapterPosition(1).itemView.performClick(); // 从相册选取
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent gallery = HomeTest.started(PictureSelectorActivity.class);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(PictureMimeType.ofVideo(), PictureSelectionConfig.getInstance().chooseMode);
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        assertNotNull(PictureSelectionConfig.listener); // the pick answers the service's callback
    }

    /** W4 jsOpenAppVideoSquareTakeVideoList: the page's list button opens the shot-status list on the tab it names. */
    @Test
    public void takeVideoList_opensTheShotListOnItsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        WebPageActivity page = WebPageToMainTest.openPageInWebProcess(app, "https://example.invalid/h5/square.html");
        Object bridge = shadowOf((WebView) page.webView.getView()).getJavascriptInterface("zmlNative");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);

        send.invoke(bridge, "jsOpenAppVideoSquareTakeVideoList", "{\"tabPage\":1}", "cb10");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent list = HomeTest.started(VideoSquareShotStatusActivity.class);
        assertEquals(1, list.getIntExtra(VideoSquareShotStatusActivity.Companion.getTabPageKey(), -1));
    }
}
