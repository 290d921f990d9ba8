package com.cyvozo.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * B6: the app's media engine joins a channel through the (stand-in) Agora and Zego SDKs and its
 * callback hears the room joined; audio, video, mixing and recording calls reach the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineJoinTest {

    private List<String> join(String engineName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        ZMMediaEngine engine = ZMMediaEngine.getInstance().setServerEnv("fat").init(app);
        // init subscribes its join stream on an io thread, and a join sent before that is lost; the app inits at its
        // launch, long before a class joins, so wait for the subscription as the app does by its timing
        java.lang.reflect.Field joins = ZMMediaEngine.class.getDeclaredField("sourceOfJoinRoom");
        joins.setAccessible(true);
        for (int i = 0; i < 500 && !((io.reactivex.subjects.Subject<?>) joins.get(engine)).hasObservers(); i++) {
            Thread.sleep(10);
        }
        ZMMediaChannel channel = new ZMMediaChannel().setChannelName(engineName).setRoomId("room1").setUid("1234")
                .setLessonUid("L1").setBU("kid").setBusinessType("1v1").setAppId("app1").setToken("token1")
                .setRole("student").setLiveBroadcaster("1").setChangeUid(false).setMobile("13800000000");
        engine.initChannel(app, channel).setCallback(new DefaultZMMediaCallback() {
            @Override
            public void onRoomJoined() {
                events.add("joined");
            }
        }).setUpAndJoinRoom();
        for (int i = 0; i < 60 && !events.contains("joined"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        events.add("channel " + engine.getChannel());
        engine.openLocalAudio();
        engine.closeLocalVideo();
        events.add("mixing " + engine.startAudioMixing("/sdcard/bgm.mp3", false, false, 1));
        events.add("recording " + engine.startAudioRecording("/sdcard/lesson.aac", 1));
        engine.onLifecycleDestroy();
        events.add("after leave " + engine.getChannel());
        return events;
    }

    @Test
    public void joinsThroughAgora() throws Exception {
        List<String> events = join("agora");
        assertEquals("joined", events.get(0));
        assertTrue(events.toString(), events.contains("channel agora"));
        assertTrue(events.contains("mixing 0"));
        assertTrue(events.contains("recording 0"));
        assertTrue(events.contains("after leave "));
    }

    @Test
    public void joinsThroughZego() throws Exception {
        List<String> events = join("zego");
        assertEquals("joined", events.get(0));
        assertTrue(events.toString(), events.contains("channel zego"));
    }

    @Test
    public void anUnknownEnvironmentIsIgnored() throws Exception {
        ZMMediaEngine engine = ZMMediaEngine.getInstance();
        assertEquals(engine, engine.setServerEnv("prod"));
        assertEquals(-1, engine.startAudioMixing("/sdcard/bgm.mp3", false, false, 1));
    }
}
