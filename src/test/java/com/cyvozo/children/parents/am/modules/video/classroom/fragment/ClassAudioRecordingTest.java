package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * B6 recording: the classroom joins with a 16 kHz sample rate (as ClassMediaFragment builds its channel); the
 * microphone's frames reach the listener the classroom registers, over Agora and over Zego.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassAudioRecordingTest {
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private ZMMediaEngine engine;

    private void join(String channelName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        engine = ZMMediaEngine.getInstance().setSupportEngine(new String[]{"agora", "zego"}).setServerEnv("fat").init(app);
        // init subscribes its join stream on an io thread, and a join sent before that is lost; the app inits at its
        // launch, long before a class joins, so wait for the subscription as the app does by its timing
        java.lang.reflect.Field joins = ZMMediaEngine.class.getDeclaredField("sourceOfJoinRoom");
        joins.setAccessible(true);
        for (int i = 0; i < 500 && !((io.reactivex.subjects.Subject<?>) joins.get(engine)).hasObservers(); i++) {
            Thread.sleep(10);
        }
        ZMMediaChannel channel = new ZMMediaChannel().setChannelName(channelName).setBU("kid").setBusinessType("1v1")
                .setRoomId("room9").setLessonUid("L-9").setUid("2002").setChangeUid(false).setMobile("13800000009")
                .setAppId("app1").setToken("token1").setRole("student").setLiveBroadcaster("")
                .setAudioVolumeIndication(200).setSampleRate("16000");
        engine.initChannel(app, channel).setCallback(new DefaultZMMediaCallback() {
            @Override public void onRoomJoined() { heard.add("joined"); }
            @Override public void onAudioEffectFinished(int soundId) { heard.add("effect finished " + soundId); }
            @Override
            public void onRecordAudioFrame(byte[] data, int samplesPerChannel, int bytesPerSample, int channels,
                                           int samplesPerSec, int renderTime, int audioFrameType) {
                heard.add("frame " + data.length + " ch=" + channels);
            }
        }).setUpAndJoinRoom();
        waitFor("joined");
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 600 && !heard.contains(event); i++) { // up to 30 s: CI runs many JVMs at once
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(heard.toString(), heard.contains(event));
    }

    @After
    public void leave() {
        if (engine != null) {
            engine.onLifecycleDestroy();
        }
    }

    /** B6: over Agora, 10 ms frames of 16 kHz mono reach the listener; a recording is written where asked. */
    @Test
    public void agoraReportsRecordedFramesAndWritesTheRecording() throws Exception {
        join("agora");
        waitFor("frame 320 ch=1");

        File aac = new File(Files.createTempDirectory("rec").toFile(), "lesson/answer.aac");
        assertEquals(0, engine.startAudioRecording(aac.getPath(), 1));
        assertTrue(aac.isFile());
        assertEquals(0, engine.stopAudioRecording());
        // a recording without a place to go is refused by the SDK
        assertNotEquals(0, engine.startAudioRecording("", 1));
    }

    /** B6: over Zego the same frames reach the listener, and an effect plays on Zego's player and is told finished. */
    @Test
    public void zegoReportsRecordedFramesAndPlaysAnEffect() throws Exception {
        join("zego");
        waitFor("frame 320 ch=1");

        File sound = File.createTempFile("right", ".mp3");
        assertEquals(0, engine.playEffect(7, sound.getPath(), 0, 1.0, 0.0, 100.0));
        waitFor("effect finished 7");
    }

    /** B6: over Zego an effect whose file the player can't play is told finished too. */
    @Test
    public void zegoTellsAnEffectThatFailsToPlayFinished() throws Exception {
        join("zego");

        assertEquals(0, engine.playEffect(8, new File("no-such-sound.mp3").getPath(), 0, 1.0, 0.0, 100.0));
        waitFor("effect finished 8");
    }
}
