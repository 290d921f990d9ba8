package com.cyvozo.children.parents.am.modules.video.classroom;

import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.LESSON;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.captureScreen;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import backend.StandInServer;

/** The live classroom answering the teacher's screenshot request (entered as ClassRoomActivityTest enters it). */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomScreenshotTest {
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

    /** C9 screenshots: the teacher's "ScreenShot" signal is answered with the screenshot and its upload. */
    @Test
    public void teachersScreenshotRequest_isTakenUploadedAndReported() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        opened = ClassRoomActivityTest.enter(server);
        ClassRoomActivity room = opened.get();
        JsonObject ask = new JsonObject();
        ask.addProperty("type", 3);
        ask.addProperty("imgName", "board");
        server.signal.emit(LESSON, "ScreenShot", ask);
        waitFor(() -> shadowOf(room).peekNextStartedActivityForResult() != null);
        captureScreen(room);
        waitFor(() -> server.store().list("lessonScreenshots").size() > 0);

        JsonObject shot = server.store().list("lessonScreenshots").get(0).getAsJsonObject();
        assertEquals(LESSON, shot.get("lessonUid").getAsString());
        assertEquals(3, shot.get("fileType").getAsInt());
        assertTrue(shot.get("fileUrl").getAsString().contains("screenshot/"));
        waitFor(() -> !server.signal.received(LESSON, "emit to mobile").isEmpty());
        assertTrue(server.signal.received(LESSON, "emit to mobile").get(0).packet.toString().contains("screenShotEnd"));
    }
}
