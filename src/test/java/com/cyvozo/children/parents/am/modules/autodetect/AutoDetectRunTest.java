package com.cyvozo.children.parents.am.modules.autodetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.autodetect.adcheck.AdCheckFragment;
import com.cyvozo.children.parents.am.modules.autodetect.fragment.NormalDetectFragment;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.CreateLessonAdBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.fragment.EnergyFruitFragment;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.google.gson.Gson;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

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

/** C17 self-test lesson: the lesson AdCheckFragment opens from Home, run through its steps, its result back on Home. */
@RunWith(RobolectricTestRunner.class)
public class AutoDetectRunTest {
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
        SpHelper.getInstance().remove("autodetect_errMsg");
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** C17: the lesson AdCheckFragment opens starts with its five parts at the speaker step, detection marked started;
     * passing its steps (speaker, camera, microphone, courseware) saves each step's state on the server, and leaving
     * the passed lesson adds its energy, which Home shows over its screen. */
    @Test
    public void cleanDevice_runsTheStepsAndSavesTheirState() throws Exception {
        // the tracker as the start's ZMTrackTask registers it (no trackers), the stand-in user's token and profile
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                .addAgent("YOUR_APP_KEY", "", ""));
        // the media engine as the start's ZMMediaTask sets it up
        ZMMediaEngine.getInstance().setSupportEngine(new String[]{"agora", "zego"}).setServerEnv("fat")
                .init(RuntimeEnvironment.getApplication());
        ZmChildParentsApplication.getHeaderStore().putHeader("accessToken", "seed-token-1001");
        UserInfoHelper.saveUserInfo(new Gson().fromJson(server.store().userById(1001), UserInfo.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartTest.actAsSystem();
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowBuild.setModel("CleanPhone"); // not on the stand-in's blacklist
        AdCheckFragment.Companion.start(host, "self_setpage_entry", 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(AdCheckFragment.TAG) == null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        AutoDetectActivity lesson = Robolectric.buildActivity(AutoDetectActivity.class, next).setup().get();
        assertTrue("courseware asked", waitFor(() -> server.served.contains("GET kids/lessons/v2/selfLesson/courseware")));
        assertEquals(1, SpHelper.getInstance().getInt("autodetect", 0));
        for (String part : new String[]{"topFragment", "normalFragment", "mediaFragment", "bottomFragment", "chatFragment"}) {
            assertTrue(part, lesson.getSupportFragmentManager().findFragmentByTag(part) != null);
        }
        NormalDetectFragment detect = (NormalDetectFragment) lesson.getSupportFragmentManager().findFragmentByTag("normalFragment");
        TextView succ = detect.requireView().findViewById(R.id.detectSucc);
        assertEquals(lesson.getString(R.string.ad_speaker_success), succ.getText().toString());

        // C17 camera step: the speaker heard, the media part starts the camera; once the engine reports the first
        // local frame the step runs and the results so far are saved on the server
        String uid = ((CreateLessonAdBean) next.getSerializableExtra("autoDetectBean")).getLessonUid();
        succ.performClick();
        assertTrue("speaker saved", waitFor(() -> state(uid, "speakerState") == 1));
        assertEquals(lesson.getString(R.string.ad_camera_success), succ.getText().toString());
        succ.performClick(); // the child sees itself: on to the microphone step
        assertTrue("camera saved", waitFor(() -> state(uid, "videoState") == 1));
        assertEquals(lesson.getString(R.string.ad_record_success), succ.getText().toString());
        succ.performClick(); // heard: on to the courseware step
        assertTrue("microphone saved", waitFor(() -> state(uid, "voiceState") == 1));
        detect.requireView().findViewById(R.id.coursewareDetectSucc).performClick(); // every item passed
        assertTrue("courseware saved", waitFor(() -> state(uid, "coursewareState") == 1));
        assertEquals(2, SpHelper.getInstance().getInt("autodetect", 0));

        // leaving the passed lesson asks for its energy, given once
        detect.requireView().findViewById(R.id.guideAction).performClick();
        assertTrue("energy", waitFor(lesson::isFinishing));
        assertEquals(5, server.store().section("selfTestLessons").getAsJsonObject(uid).get("energyGiven").getAsInt());
        Fragment energy = host.getSupportFragmentManager().findFragmentByTag("energyFruitFragment");
        assertTrue("energy shown on Home", energy instanceof EnergyFruitFragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(org.cocos2d.demo.R.id.contentLayout, ((View) energy.requireView().getParent()).getId());
    }

    /** The lesson's saved state item on the stand-in server, -1 while none is saved. */
    private static int state(String lessonUid, String item) {
        JsonObject lesson = server.store().section("selfTestLessons").getAsJsonObject(lessonUid);
        JsonObject state = lesson == null ? null : lesson.getAsJsonObject("state");
        return state == null || !state.has(item) ? -1 : state.get(item).getAsInt();
    }
}
