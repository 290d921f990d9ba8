package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import backend.StandInServer;

/** B1 from the start: the Application's launch tasks start the tracker; an event reaches the stand-in tracker. */
@RunWith(RobolectricTestRunner.class)
public class ZMTrackTaskTest {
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

    private static boolean received(String text) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("trackerEvents")) {
                if (e.toString().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean trackerUp() {
        try {
            return ZMTrack.getInstance().getTrackerConfig().isTrackerSdkInited();
        } catch (kotlin.UninitializedPropertyAccessException notYet) {
            return false;
        }
    }

    /** B1: ZMTrackTask's tracker sends an immediate event in a batch to the tracker's recordBatch. */
    @Test
    public void immediateEventReachesTheTracker() throws Exception {
        StartTest.actAsSystem();
        ((ZmChildParentsApplication) RuntimeEnvironment.getApplication()).startLaunchTasks();

        for (int i = 0; i < 200 && !trackerUp(); i++) {
            Thread.sleep(50); // the launch task runs in the background
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("lesson", "L7");
        ZMTrack.getInstance().onEventImme("home", "click_join", values);

        for (int i = 0; i < 200 && !received("click_join"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(received("click_join"));
        assertTrue(server.served.contains("POST tracker/recordBatch"));
    }
}
