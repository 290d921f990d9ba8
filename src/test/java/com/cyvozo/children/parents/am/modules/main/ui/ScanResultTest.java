package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.cyvozo.children.parents.am.modules.webpage.ui.WebCoursewareActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

import backend.StandInServer;

/** S9: a scan result handed back to the main screen opens the scanned courseware page; W5: that page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {
    private static final String SCANNED = "https://example.invalid/courseware/index.html?lesson=12";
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

    @Before
    public void setUp() {
        StartTest.actAsSystem();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
        SpHelper.getInstance().remove("cw_volume");
    }

    /** S9: the scanner's result (request 0, OK) opens the scanned link as a courseware preview. */
    @Test
    public void scanResult_opensScannedCourseware() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", SCANNED));

        Intent page = HomeTest.started(WebCoursewareActivity.class);
        assertEquals(SCANNED, page.getStringExtra("linkUrl"));
        assertEquals(WebCoursewareActivity.USAGE_PREVIEW, page.getStringExtra("linkTitle"));
    }

    /** W5: the courseware page keeps what the page stores, keeps the screen on when asked, and closes on "exit". */
    @Test
    public void coursewarePage_answersItsBridge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebCoursewareActivity.class)
                .putExtra("linkUrl", SCANNED).putExtra("linkTitle", WebCoursewareActivity.USAGE_PREVIEW);
        WebCoursewareActivity page = Robolectric.buildActivity(WebCoursewareActivity.class, intent).setup().get();
        com.zenvevio.lib.zml.BridgeWebView view = page.findViewById(com.cyvozo.children.parents.aidl.R.id.webView);
        android.webkit.WebView web = (android.webkit.WebView) view.getView();
        assertEquals(SCANNED, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("zmlNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true); // the WebView calls the page's bridge the same way

        send.invoke(bridge, "jsbMessage",
                "{\"action\":\"setUserDefaults\",\"data\":{\"key\":\"cw_volume\",\"value\":\"7\"}}", "");
        send.invoke(bridge, "jsbMessage",
                "{\"action\":\"setUserDefaults\",\"data\":{\"key\":\"cw_speed\",\"value\":2}}", ""); // a number, kept as its text
        send.invoke(bridge, "idleTimerDisabled", "true", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("7", SpHelper.getInstance().getString("cw_volume", ""));
        assertEquals("2", SpHelper.getInstance().getString("cw_speed", ""));
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        assertFalse(page.isFinishing());
        send.invoke(bridge, "exit", "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(page.isFinishing());
    }
}
