package com.cyvozo.children.parents.am.modules.video.classroom;

import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.LESSON;
import static com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.media.ZMMediaEngine;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import backend.StandInServer;
import io.agora.rtc.RtcEngine;
import io.reactivex.subjects.Subject;

/** The classroom's media: the teacher's side assigns the audio channel and the classroom joins it through the engine. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomMediaTest {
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

    /** The launch tasks (ZMMediaTask starts the engine), the classroom entered, the socket's "audio channel" sent. */
    private RtcEngine enterAndJoin() throws Exception {
        StartTest.actAsSystem(); // the toasts' app, from the manifest's provider
        ((ZmChildParentsApplication) RuntimeEnvironment.getApplication()).startLaunchTasks();
        // the engine subscribes its join stream on an io thread; the app's launch is long past when a class starts
        Field joins = ZMMediaEngine.class.getDeclaredField("sourceOfJoinRoom");
        joins.setAccessible(true);
        waitFor(() -> {
            try {
                return ((Subject<?>) joins.get(ZMMediaEngine.getInstance())).hasObservers();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        opened = ClassRoomActivityTest.enter(server);
        JsonObject channel = new JsonObject();
        channel.addProperty("name", "agora");
        server.signal.emit(LESSON, "audio channel", channel);
        waitFor(() -> RtcEngine.getInstance() != null && RtcEngine.getInstance().getCalls().contains("muteLocalAudioStream false"));
        return RtcEngine.getInstance();
    }

    /** B6 media engine from the classroom: joined through the stand-in SDK, the classroom hears it joined; leaving leaves. */
    @Test
    public void audioChannel_joinsTheEngine_andLeavingTheClassLeavesIt() throws Exception {
        RtcEngine sdk = enterAndJoin();
        List<String> calls = sdk.getCalls();
        // the lesson's room with the uid of the stand-in's media token (user 1001, student)
        int joined = calls.indexOf("joinChannel " + LESSON + " uid=10010");
        assertTrue(calls.toString(), joined >= 0);
        // the classroom's callback hears the room joined and then opens the child's microphone
        assertTrue(calls.indexOf("muteLocalAudioStream false") > joined);
        assertEquals("agora", ZMMediaEngine.getInstance().getChannel());

        opened.pause().stop().destroy(); // the classroom closed
        opened = null;
        waitFor(() -> RtcEngine.getInstance() == null);
        assertTrue(sdk.getCalls().toString(), sdk.getCalls().contains("leaveChannel " + LESSON));
        assertEquals("", ZMMediaEngine.getInstance().getChannel());
    }

    /** The logs the stand-in keeps, copied under its lock (uploads come in meanwhile). */
    private static JsonArray mediaLogs() {
        synchronized (server.store()) {
            return server.store().list("mediaLogs").deepCopy();
        }
    }

    /** B6 media log upload from the classroom: the top bar's help uploads the Agora log under the lesson and media uid. */
    @Test
    public void helpButton_uploadsTheMediaLog() throws Exception {
        enterAndJoin();
        byte[] log = "agora sdk log line\n".getBytes(StandardCharsets.UTF_8); // what the SDK writes to its log file
        Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "agorasdk.log").toPath(), log);
        opened.get().findViewById(R.id.classQuestion).performClick();
        String key = "avs/" + LESSON + "/agora/10010.log";
        waitFor(() -> mediaLogs().toString().contains(key));
        for (JsonElement e : mediaLogs()) {
            if (key.equals(e.getAsJsonObject().get("key").getAsString())) {
                assertEquals(log.length, e.getAsJsonObject().get("size").getAsInt());
            }
        }
    }
}
