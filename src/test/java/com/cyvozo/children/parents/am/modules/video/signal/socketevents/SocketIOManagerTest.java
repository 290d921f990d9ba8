package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonStatusEvent;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** C4 live lesson: the classroom's socket.io signalling through the real socket.io client and the stand-in's server. */
@RunWith(RobolectricTestRunner.class)
public class SocketIOManagerTest {
    private static final String LESSON = "uid-live-7";
    private static StandInServer server;
    private SocketIOManager manager;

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
    public void leave() {
        if (manager != null) {
            manager.closeSocket();
        }
        SignedIn.clear();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the classroom's listener is told, in order. */
    static class Heard extends SocketIoSimpleListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSocketConnect() {
            events.add("connect");
        }

        @Override
        public void onlessonStart(String begintime) {
            events.add("start " + begintime);
        }

        @Override
        public void onUserJudge(ChannelBean channelBean) {
            events.add("channel " + channelBean.getName());
        }

        @Override
        public void onUserKicked() {
            events.add("kicked");
        }

        @Override
        public void onlessonEnd(String endtime) {
            events.add("end " + endtime);
        }
    }

    /** The statuses the classroom is posted about its connection. */
    public static class Statuses {
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(LessonStatusEvent event) {
            seen.add(event.getMessage());
        }
    }

    private Heard connect(String lessonUid) {
        UserInfo user = SignedIn.as(server, 1001);
        manager = new SocketIOManager(ZmChildParentsApplication.getAppComponent().getApiService(), null);
        manager.init(user.getName(), user.getAccount(), "男", user.getAccessToken(), lessonUid, "regular-lesson", "student",
                "-1", "-1", "Android_kp:1.0", "agora", 30, 1, "unmute", "", true, "Robolectric", "",
                user.getUserId(), 0);
        Heard heard = new Heard();
        manager.setSocketIoListener(heard);
        manager.toConnect();
        return heard;
    }

    /** C4: fetch the server, connect, hear lesson start, the audio channel (and join its group), kicked, lesson end. */
    @Test
    public void lessonSignalsReachTheClassroom() throws Exception {
        Heard heard = connect(LESSON);
        waitFor(() -> heard.events.contains("connect"));
        assertTrue(server.served.contains("POST kids/lessons/load-balancing/fetch-mutil-server"));
        waitFor(() -> !server.signal.received(LESSON, "client graph ability").isEmpty());
        String tools = server.signal.received(LESSON, "client graph ability").get(0).packet.get(1).toString();
        assertTrue(tools, tools.contains("\"brush\"") && tools.contains("\"screenshot\""));
        assertEquals("student", server.signal.clients(LESSON).get(0).query.get("role"));

        server.signal.emit(LESSON, "lesson start", new JsonPrimitive("2026-12-15 10:00:00"));
        JsonObject channel = new JsonObject();
        channel.addProperty("name", "agora");
        channel.addProperty("roomId", LESSON);
        server.signal.emit(LESSON, "audio channel", channel);
        waitFor(() -> heard.events.size() >= 3);
        waitFor(() -> !server.signal.received(LESSON, "join").isEmpty());
        assertEquals("signal " + LESSON, server.signal.received(LESSON, "join").get(0).packet.get(1).getAsString());

        server.signal.emit(LESSON, "user kicked", new JsonObject());
        server.signal.emit(LESSON, "lesson end", new JsonPrimitive("2026-12-15 10:30:00"));
        waitFor(() -> heard.events.size() >= 5);
        assertEquals(List.of("connect", "start 2026-12-15 10:00:00", "channel agora", "kicked", "end 2026-12-15 10:30:00"),
                heard.events);
    }

    /** Leaving the classroom unbinds its AI-lesson events: none of their names is sent to the lesson. */
    @Test
    public void leaving_sendsNoLessonEvents() throws Exception {
        Heard heard = connect(LESSON);
        waitFor(() -> heard.events.contains("connect"));
        manager.onDestory();
        waitFor(() -> server.signal.clients(LESSON).isEmpty());
        assertTrue(server.signal.received(LESSON, "lesson over").isEmpty());
    }

    /** A lesson without its uid gets no socket server: no socket is made and the classroom is told why. */
    @Test
    public void lessonWithoutUid_getsNoSocket() throws Exception {
        Statuses statuses = new Statuses();
        EventBusUtils.registerSubscriber(statuses);
        try {
            Heard heard = connect("");
            waitFor(() -> statuses.seen.contains("fetch multiserver failed"));
            assertTrue(heard.events.isEmpty());
            assertTrue(server.signal.clients("").isEmpty());
        } finally {
            EventBusUtils.releaseSubscriber(statuses);
        }
    }
}
