package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StandInServer;

/** B2 from the start: the tracker's remote config, fetched when the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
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

    /** The config ConfigManager keeps in tracker.config, once written whole; else null. */
    private static JsonObject cachedConfig(File file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception notYet) {
            return null;
        }
    }

    /**
     * B2: after consent ZMTrackTask starts the tracker; the first activity brings the app to the foreground, and
     * ApolloManager fetches sdk/config/inf-tracker-android.json from the stand-in's config service. ConfigManager keeps
     * the answer in tracker.config and applies only entries whose appId equals the agent's app id: the stored entry is
     * for app 1, so the tracker's rpc config stays unset.
     */
    @Test
    public void foregroundFetchesAndKeepsTrackerConfig() throws Exception {
        StartTest.actAsSystem();
        ((ZmChildParentsApplication) RuntimeEnvironment.getApplication()).startLaunchTasks();
        for (int i = 0; i < 1200 && !ZMTrackTaskTest.trackerUp(); i++) {
            Thread.sleep(50); // the launch task runs in the background
        }
        assertTrue(ZMTrackTaskTest.trackerUp());

        Robolectric.buildActivity(SplashActivity.class).setup();

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tracker.config");
        JsonObject cached = null;
        for (int i = 0; i < 1200 && cached == null; i++) {
            Thread.sleep(50); // ConfigManager works on the tracker's thread pool
            cached = cachedConfig(file);
        }
        assertNotNull(cached);
        assertTrue(server.served.contains("GET setting/sdk/config/inf-tracker-android.json"));
        JsonObject entry = cached.getAsJsonArray("config").get(0).getAsJsonObject();
        assertEquals(1, entry.get("appId").getAsInt());
        assertEquals(20, entry.getAsJsonArray("abParam").get(0).getAsJsonObject().get("uBatchCnt").getAsInt());
        assertNull(ZMTrack.getInstance().getTrackerConfig().getRpcConfig());
    }
}
