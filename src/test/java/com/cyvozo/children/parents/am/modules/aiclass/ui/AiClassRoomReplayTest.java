package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.StandInServer;

/** I10 the replay of the AI classroom's recording (it enters a classroom of the stand-in's store: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomReplayTest {
    private static final String UID = "ai-9201-1002";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        AiClassRoomTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.clear();
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    /** The courseware game's page talks to the app through the web view's "zmlNative" bridge; Robolectric runs no page script, so this says its part. */
    private static void gameSays(AiCourseWareFragment courseware, String action) throws Exception {
        Field web = BaseCoursewareFragment.class.getDeclaredField("webZml");
        web.setAccessible(true);
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) web.get(courseware)).getView();
        Object bridge = shadowOf(page).getJavascriptInterface("zmlNative");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "jsbMessage", "{\"action\":\"" + action + "\"}", null);
    }

    private static long served(String request) {
        return server.served.stream().filter(request::equals).count();
    }

    /**
     * I10: the teacher's side hands over the recording and starts its first chapter; once the game is ready the
     * classroom prepares the chapter (its whiteboard events read from the file downloaded before class, not fetched
     * again), plays it for its length and then asks for the second chapter.
     */
    @Test
    public void replay_playsTheFirstChapter_thenAsksForTheNext() throws Exception {
        AiClassRoomEnergyTest.downloaderReady();
        Intent next = AiClassRoomTest.enterLiveLesson();
        AiClassRoomActivity room = Robolectric.buildActivity(AiClassRoomActivity.class, next).setup().get();
        AiClassRoomTest.waitFor(() -> server.signal.clients(UID).size() == 1);
        AiClassRoomTest.waitFor(() -> room.classController.player.zmgPlayer != null);
        AiCourseWareFragment courseware = (AiCourseWareFragment) room.getSupportFragmentManager().findFragmentByTag("CourseWareFragment");

        gameSays(courseware, "gameReady");
        try (InputStream in = new URL(server.baseUrl() + "/ai-records/rec-1000/base.json").openStream()) {
            server.signal.emit(UID, "play base resource", JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        AiClassRoomTest.waitFor(() -> room.classController.resourceReady);
        long whiteboardFetches = served("GET ai-records/rec-1000/ch1.json");
        JsonObject chapter1 = new JsonObject();
        chapter1.addProperty("chapterId", "1");
        chapter1.addProperty("playType", "p");
        chapter1.addProperty("duration", 0);
        server.signal.emit(UID, "play resource", chapter1);
        AiClassRoomTest.waitFor(() -> room.classController.currentRecord != null);
        gameSays(courseware, "repairPlayReady");
        AiClassRoomTest.waitFor(() -> !server.signal.received(UID, "play prepare").isEmpty());
        server.signal.emit(UID, "play start");
        AiClassRoomTest.waitFor(() -> !server.signal.received(UID, "play resource request").isEmpty());

        JsonArray request = server.signal.received(UID, "play resource request").get(0).packet;
        assertEquals("2", request.get(1).getAsJsonObject().get("chapterId").getAsString());
        assertEquals("p", request.get(1).getAsJsonObject().get("playType").getAsString());
        assertTrue(server.signal.received.indexOf(server.signal.received(UID, "play end").get(0))
                < server.signal.received.indexOf(server.signal.received(UID, "play resource request").get(0)));
        assertEquals(whiteboardFetches, served("GET ai-records/rec-1000/ch1.json"));
    }
}
