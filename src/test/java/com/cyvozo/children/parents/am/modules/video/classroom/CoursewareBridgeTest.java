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

/** W4: the classroom courseware page's bridge handlers ("log", the player's "zmlMessage"), driven by the page's calls. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareBridgeTest {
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
        waitFor(CoursewareBridgeTest::trackerUp);
        opened = ClassRoomActivityTest.enter(server);
        send(opened.get(), "log", "player ready: slide 2 of cw-7");
        waitFor(() -> tracked("player ready: slide 2 of cw-7"));
        assertTrue(tracked("js_log", "player ready: slide 2 of cw-7", LESSON));
        assertTrue(server.served.contains("POST tracker/recordBatch"));
    }

    /** The courseware page calls window.zmlNative.send(handlerName, data, callbackId). */
    private static void send(ClassRoomActivity room, String handler, String data) throws Exception {
        BridgeWebView web = (BridgeWebView) ((ViewGroup) room.findViewById(R.id.webViewContainer)).getChildAt(0);
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("zmlNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, "");
    }

    /** W4 zmlMessage: the player's answer to a question (questionOperation) goes to the class as whiteboard data. */
    @Test
    public void playersQuestionOperation_goesToTheClass() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        server.signal.emit(LESSON, "lesson start", new com.google.gson.JsonPrimitive("2026-12-15 10:00:00"));
        server.signal.emit(LESSON, "whiteboard data", com.google.gson.JsonParser.parseString(
                "[0,0,-1,\"!load-slides\",[\"zmg-hash-7\",0,1.3,\"doc-7\",{\"bu\":\"ZM_CHILD\",\"coursewareType\":1000503}],true]")
                .getAsJsonArray());
        waitFor(() -> server.served.contains("POST kids/lessons/v3/courseware/getCoursewareForStuInClass"));

        send(opened.get(), "zmlMessage", "{\"action\":\"questionOperation\",\"data\":{\"questionId\":\"q-3\",\"answer\":\"B\"}}");
        waitFor(() -> !server.signal.received(LESSON, "whiteboard data").isEmpty());
        String sent = server.signal.received(LESSON, "whiteboard data").get(0).packet.toString();
        assertTrue(sent, sent.contains("zmlMessage") && sent.contains("questionOperation") && sent.contains("q-3"));
    }
}
