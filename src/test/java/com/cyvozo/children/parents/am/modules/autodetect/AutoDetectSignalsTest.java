package com.cyvozo.children.parents.am.modules.autodetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** C17 self-test lesson: its signals over socket.io with the stand-in's socket server. */
@RunWith(RobolectricTestRunner.class)
public class AutoDetectSignalsTest {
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

    @After
    public void signOut() {
        ZmChildParentsApplication.getHeaderStore().removeHeader("accessToken");
        SpHelper.getInstance().remove("user_info");
        SpHelper.getInstance().remove("autodetect");
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** C17 signals: the lesson AdCheckFragment opens connects to the socket server fetch-ai-server hands out; on the
     * server's join it sends its whiteboard tools and, once the balancer's ping is timed, its device report. */
    @Test
    public void joinedLesson_sendsItsToolsAndDeviceReport() throws Exception {
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                .addAgent("YOUR_APP_KEY", "", ""));
        ZMMediaEngine.getInstance().setSupportEngine(new String[]{"agora", "zego"}).setServerEnv("fat")
                .init(RuntimeEnvironment.getApplication());
        ZmChildParentsApplication.getHeaderStore().putHeader("accessToken", "seed-token-1001");
        UserInfo user = new Gson().fromJson(server.store().userById(1001), UserInfo.class);
        UserInfoHelper.saveUserInfo(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowBuild.setModel("CleanPhone");
        AdCheckFragment.Companion.start(host, "self_setpage_entry", 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(AdCheckFragment.TAG) == null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String uid = ((CreateLessonAdBean) next.getSerializableExtra("autoDetectBean")).getLessonUid();
        Robolectric.buildActivity(AutoDetectActivity.class, next).setup();

        assertTrue("connected", waitFor(() -> !server.signal.clients(uid).isEmpty()));
        assertEquals("student", server.signal.clients(uid).get(0).query.get("role"));
        JsonObject join = new JsonObject();
        join.addProperty("lessonUID", uid);
        join.addProperty("userId", user.getUserId());
        server.signal.emit(uid, "join", join);
        assertTrue("tools", waitFor(() -> !server.signal.received(uid, "client graph ability").isEmpty()));
        assertEquals(JsonParser.parseString("[\"brush\",\"line\",\"ellipse\",\"rectangle\",\"texttool\",\"eraser\","
                        + "\"eraserrectangle\",\"linearrow\",\"triangle\",\"star\"]"),
                server.signal.received(uid, "client graph ability").get(0).packet.get(1));

        assertTrue("device report", waitFor(() -> !server.signal.received(uid, "send device").isEmpty()));
        JsonObject device = server.signal.received(uid, "send device").get(0).packet.get(1).getAsJsonObject();
        assertEquals(user.getName(), device.get("name").getAsString());
        assertEquals("autodetect-lesson", device.getAsJsonObject("bak").get("lessonType").getAsString());
        assertTrue(device.get("pingtime").getAsString().matches("\\d+ms"));
        assertTrue(device.get("userAgent").getAsString(), device.get("userAgent").getAsString().contains("(CleanPhone)"));
    }
}
