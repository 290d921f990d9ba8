package com.cyvozo.children.parents.am.modules.video.classroom;

import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.LESSON;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.launch.ZMTrackTask;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.zenvevio.lib.zml.BridgeWebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import backend.StandInServer;

/** W4 "log": the classroom courseware page's log lines go to the tracker as js_log events of the lesson. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareJsLogTest {
    private static StandInServer server;
    private ActivityController<ClassRoomActivity> opened;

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

    @After
    public void leaveAndSignOut() {
        if (opened != null) {
            opened.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        SignedIn.clear();
    }

    /** Whether one event the tracker received holds all these texts. */
    private static boolean tracked(String... texts) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("trackerEvents")) {
                boolean all = true;
                for (String text : texts) {
                    all &= e.toString().contains(text);
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean trackerUp() {
        try {
            return ZMTrack.getInstance().getTrackerConfig().isTrackerSdkInited();
        } catch (kotlin.UninitializedPropertyAccessException notYet) {
            return false;
        }
    }

    /** W4 log: the page's zmlNative "log" line reaches the tracker as a js_log event with the lesson's uid. */
    @Test
    public void coursewarePagesLog_isTracked() throws Exception {
        new ZMTrackTask().run(); // the launch task's tracker
        waitFor(CoursewareJsLogTest::trackerUp);
        opened = ClassRoomActivityTest.enter(server);
        BridgeWebView web = (BridgeWebView) ((ViewGroup) opened.get().findViewById(R.id.webViewContainer)).getChildAt(0);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("zmlNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true); // the page calls the app's bridge the same way

        send.invoke(bridge, "log", "player ready: slide 2 of cw-7", "");
        waitFor(() -> tracked("player ready: slide 2 of cw-7"));
        assertTrue(tracked("js_log", "player ready: slide 2 of cw-7", LESSON));
        assertTrue(server.served.contains("POST tracker/recordBatch"));
    }
}
