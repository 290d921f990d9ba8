package com.cyvozo.children.parents.am.modules.video.classroom;

import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.LESSON;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.zenvevio.lib.zml.BridgeWebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Base64;

import backend.StandInServer;

/** The courseware area of the live classroom driven by the teacher's whiteboard signals (entered as ClassRoomActivityTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassRoomCoursewareTest {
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

    private static void whiteboard(String packet) {
        server.signal.emit(LESSON, "whiteboard data", JsonParser.parseString(packet).getAsJsonArray());
    }

    /** Pixels the whiteboard's control layer shows with ink on them. */
    private static int ink(View board) {
        Bitmap shown = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shown));
        int inked = 0;
        for (int x = 0; x < shown.getWidth(); x += 2) {
            for (int y = 0; y < shown.getHeight(); y += 2) {
                inked += shown.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return inked;
    }

    /**
     * C5 courseware in class: the teacher's load-slides fetches the courseware (getCoursewareForStuInClass) and the
     * bridge web view loads it; a page turn asks the server for that page's strokes; two brush strokes are drawn.
     */
    @Test
    public void teachersCourseware_isLoaded_pageTurned_strokesDrawn() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        ClassRoomActivity room = opened.get();
        server.signal.emit(LESSON, "lesson start", new JsonPrimitive("2026-12-15 10:00:00"));
        shadowOf(Looper.getMainLooper()).idle();
        whiteboard("[0,0,-1,\"!load-slides\",[\"zmg-hash-7\",0,1.3,\"doc-7\",{\"bu\":\"ZM_CHILD\",\"coursewareType\":1000503}],true]");

        waitFor(() -> server.served.contains("POST kids/lessons/v3/courseware/getCoursewareForStuInClass"));
        ShadowWebView page = coursewarePage(room);
        waitFor(() -> page.getLastLoadedUrl() != null);
        String url = page.getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://courseware.example/zmg/cw-7/index.html?device=APhone&role=student")
                && url.contains("&local=false") && url.contains("&gameId=h5-7") && url.contains("&lessonUid=" + LESSON)
                && url.contains("&coursewareUuid="));

        whiteboard("[0,0,-1,\"!switch-slide\",[2],true]");
        waitFor(() -> !server.signal.received(LESSON, "whiteboard page").isEmpty());
        JsonArray asked = server.signal.received(LESSON, "whiteboard page").get(0).packet;
        assertEquals("2", asked.get(1).getAsString());
        assertEquals("doc-7.2", asked.get(2).getAsString());

        View board = room.findViewById(R.id.controlview);
        assertEquals(0, ink(board));
        whiteboard("[100,100,7.1,\"brush\",[4,\"#ff0000\"],false]");
        whiteboard("[300,120,7.1]");
        whiteboard("[500,200,7.1,true]");
        waitFor(() -> ink(board) > 0);
        int afterOne = ink(board);
        whiteboard("[100,300,8.1,\"brush\",[4,\"#0000ff\"],false]");
        whiteboard("[400,350,8.1]");
        whiteboard("[600,400,8.1,true]");
        waitFor(() -> ink(board) > afterOne);
    }

    private static ShadowWebView coursewarePage(ClassRoomActivity room) {
        BridgeWebView web = (BridgeWebView) ((ViewGroup) room.findViewById(R.id.webViewContainer)).getChildAt(0);
        return shadowOf((android.webkit.WebView) web.getView());
    }

    /** C5: the courseware page's answer picture ("ZMGClientOnly" handler) is put in the store and recorded for the lesson. */
    @Test
    public void coursewaresAnswerPicture_isUploadedAndRecorded() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        Object bridge = coursewarePage(opened.get()).getJavascriptInterface("zmlNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true); // the page calls the app's bridge the same way
        String picture = "data:image/png;base64," + Base64.getEncoder().encodeToString("answer-picture".getBytes());
        send.invoke(bridge, "ZMGClientOnly", "{\"action\":\"screenShotAnswerData\",\"data\":{\"imgData\":\"" + picture + "\"}}", "");

        waitFor(() -> server.store().list("coursewareScreenshots").size() > 0);
        JsonObject shot = server.store().list("coursewareScreenshots").get(0).getAsJsonObject();
        assertEquals(LESSON, shot.get("lessonUid").getAsString());
        assertEquals(2, shot.get("lessonType").getAsInt()); // a regular lesson
        assertEquals(1, shot.get("lessonMode").getAsInt());
        JsonArray files = server.store().list("ossObjects");
        String key = files.get(files.size() - 1).getAsJsonObject().get("key").getAsString();
        assertTrue(key + " / " + shot, key.startsWith("courseware_screenshots/") && shot.get("screenshots").getAsString().endsWith("/kids-oss/" + key));
    }

    /** A courseware the server doesn't have: the request is tried four times, then the child is told to re-enter. */
    @Test
    public void unknownCourseware_isRetriedThenReported() throws Exception {
        opened = ClassRoomActivityTest.enter(server);
        server.signal.emit(LESSON, "lesson start", new JsonPrimitive("2026-12-15 10:00:00"));
        whiteboard("[0,0,-1,\"!load-slides\",[\"no-such-hash\",0,1.3,\"doc-8\",{\"bu\":\"ZM_CHILD\",\"coursewareType\":1000503}],true]");
        waitFor(() -> "获取课件失败，请退出重试！".equals(RetrievePwdTest.lastToast()));
        long asked;
        synchronized (server.served) {
            asked = server.served.stream().filter("POST kids/lessons/v3/courseware/getCoursewareForStuInClass"::equals).count();
        }
        assertEquals(4, asked);
        assertEquals(null, coursewarePage(opened.get()).getLastLoadedUrl());
    }
}
