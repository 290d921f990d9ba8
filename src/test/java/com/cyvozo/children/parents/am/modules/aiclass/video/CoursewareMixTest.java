package com.cyvozo.children.parents.am.modules.aiclass.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaControl;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.PlayerCommand;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.RtcEngine;

/** B6 effects and mixing: a classroom joined through the engine; the courseware's mixed sounds and a mixing file. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareMixTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private ZMMediaEngine engine;

    @Before
    public void joinClassroom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        engine = ZMMediaEngine.getInstance().setSupportEngine(new String[]{"agora", "zego"}).setServerEnv("fat").init(app);
        // init subscribes its join stream on an io thread, and a join sent before that is lost; the app inits at its
        // launch, long before a class joins, so wait for the subscription as the app does by its timing
        java.lang.reflect.Field joins = ZMMediaEngine.class.getDeclaredField("sourceOfJoinRoom");
        joins.setAccessible(true);
        for (int i = 0; i < 500 && !((io.reactivex.subjects.Subject<?>) joins.get(engine)).hasObservers(); i++) {
            Thread.sleep(10);
        }
        ZMMediaChannel channel = new ZMMediaChannel().setChannelName("agora").setRoomId("room7").setUid("1001")
                .setLessonUid("L-501").setBU("kid").setBusinessType("1v1").setAppId("app1").setToken("token1")
                .setRole("student").setLiveBroadcaster("1").setChangeUid(false).setMobile("13800000001");
        engine.initChannel(app, channel).setCallback(new DefaultZMMediaCallback() {
            @Override public void onRoomJoined() { heard.add("joined"); }
            @Override public void onAudioEffectFinished(int soundId) { heard.add("effect finished " + soundId); }
            @Override public void onAudioMixingStateChanged(int state, int errorCode) { heard.add("mixing " + state + "/" + errorCode); }
            @Override public void onAudioMixingFinished() { heard.add("mixing finished"); }
        }).setUpAndJoinRoom();
        waitFor("joined");
    }

    @After
    public void leave() {
        engine.onLifecycleDestroy();
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 300 && !heard.contains(event); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(heard.toString(), heard.contains(event));
    }

    /** B6: a mixed courseware sound is played as an engine effect (its id the url's hash), then stopped. */
    @Test
    public void coursewareSoundPlaysAsAnEffect() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = "http://127.0.0.1/zmg/sounds/right.mp3";
        int id = url.hashCode();

        CoursewareMediaManager.INSTANCE.dealMediaCommand(activity, R.id.audioVideoLayout,
                new MediaControl(false, url, null, false, PlayerCommand.PLAY, "a1", true, url, "ZMMediaEngine"));
        waitFor("effect finished " + id);
        CoursewareMediaManager.INSTANCE.dealMediaCommand(activity, R.id.audioVideoLayout,
                new MediaControl(false, url, null, false, PlayerCommand.STOP, "a1", true, url, "ZMMediaEngine"));

        List<String> calls = RtcEngine.getInstance().getCalls();
        assertTrue(calls.toString(), calls.contains("playEffect " + id + " " + url + " loop=0 publish=false start=0"));
        assertTrue(calls.toString(), calls.contains("stopEffect " + id));
        assertEquals(0, engine.getEffectCurrentPosition(id)); // the engine knows the sound it played
    }

    /** B6: a mixing file plays and finishes; a file that isn't there reaches the listener as a failed mixing. */
    @Test
    public void mixingReportsPlayingAndFinished_orFailureForAMissingFile() throws Exception {
        File bgm = File.createTempFile("bgm", ".mp3");

        assertEquals(0, engine.startAudioMixing(bgm.getPath(), false, false, 1));
        waitFor("mixing finished");
        assertEquals("mixing 710/0", heard.get(heard.indexOf("mixing finished") - 1));

        assertEquals(0, engine.startAudioMixing(bgm.getPath() + ".gone", false, false, 1));
        waitFor("mixing 714/701");
    }

    /** B6: the classroom's microphone and camera switches reach the SDK as mute calls; leaving leaves the channel. */
    @Test
    public void localAudioAndVideoSwitchesReachTheSdk() {
        RtcEngine sdk = RtcEngine.getInstance();
        engine.closeLocalAudio();
        engine.openLocalAudio();
        engine.closeLocalVideo();
        engine.openLocalVideo();
        engine.onLifecycleDestroy();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> calls = sdk.getCalls();
        int from = calls.indexOf("muteLocalAudioStream true");
        assertTrue(calls.toString(), from >= 0);
        assertEquals(calls.toString(), java.util.Arrays.asList("muteLocalAudioStream true", "muteLocalAudioStream false",
                "muteLocalVideoStream true", "muteLocalVideoStream false"), calls.stream().skip(from)
                .filter(c -> c.startsWith("muteLocal")).limit(4).collect(java.util.stream.Collectors.toList()));
        assertTrue(calls.toString(), calls.contains("leaveChannel room7"));
        assertEquals("", engine.getChannel());
    }
}
