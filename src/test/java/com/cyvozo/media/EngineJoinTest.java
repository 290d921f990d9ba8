package com.cyvozo.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvozo.media.base.DefaultZMMediaCallback;
import com.cyvozo.media.base.ZMMediaChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * B6: the app's media engine joins a channel through the (stand-in) Agora and Zego SDKs and its
 * callback hears the room joined; audio, video, effect, mixing and recording calls reach the SDK.
 * ZMMediaEngine is reached by name: it stays on the exclusion list until com.cyvozo.track.event.ZMTrack
 * (with getTrackerConfig) and FirebasePerfOkHttpClient compile, and this test is skipped until then.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineJoinTest {

    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private List<String> join(String engineName) throws Exception {
        Class<?> type;
        try {
            type = Class.forName("com.cyvozo.media.ZMMediaEngine");
        } catch (ClassNotFoundException e) {
            type = null;
        }
        assumeTrue("ZMMediaEngine is not compiled yet", type != null);
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        Object engine = call(call(type.getMethod("getInstance").invoke(null), "setServerEnv", "fat"), "init", app);
        ZMMediaChannel channel = new ZMMediaChannel().setChannelName(engineName).setRoomId("room1").setUid("1234")
                .setLessonUid("L1").setBU("kid").setBusinessType("1v1").setAppId("app1").setToken("token1")
                .setRole("student").setLiveBroadcaster("1").setChangeUid(false).setMobile("13800000000");
        Object joined = call(engine, "initChannel", app, channel);
        call(joined, "setCallback", new DefaultZMMediaCallback() {
            @Override
            public void onRoomJoined() {
                events.add("joined");
            }
        });
        call(joined, "setUpAndJoinRoom");
        for (int i = 0; i < 60 && !events.contains("joined"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        events.add("channel " + call(engine, "getChannel"));
        call(engine, "openLocalAudio");
        call(engine, "closeLocalVideo");
        events.add("mixing " + call(engine, "startAudioMixing", "/sdcard/bgm.mp3", false, false, 1));
        events.add("recording " + call(engine, "startAudioRecording", "/sdcard/lesson.aac", 1));
        call(engine, "onLifecycleDestroy");
        return events;
    }

    @Test
    public void joinsThroughAgora() throws Exception {
        List<String> events = join("agora");
        assertTrue(events.toString(), events.contains("joined"));
        assertTrue(events.contains("mixing 0"));
        assertTrue(events.contains("recording 0"));
    }

    @Test
    public void joinsThroughZego() throws Exception {
        List<String> events = join("zego");
        assertTrue(events.toString(), events.contains("joined"));
        assertEquals("channel zego", events.get(1));
    }
}
