package com.cyvozo.children.parents.am.modules.video.classroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.media.ZMMediaEngine;
import com.cyvozo.media.base.net.ZMMediaLogRequestArgs;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.StandInServer;

/**
 * B6 media log upload: the classroom's log upload (ClassMediaFragment.onMediaLogUpload calls the engine's upload with
 * the lesson and the user) gets an upload token per log file from the stand-in, then puts the file where the token says.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLogUploadTest {
    private StandInServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        ZMMediaTracker.setEventTrackListener((eventId, params) -> events.add(eventId));
    }

    @After
    public void stopServer() {
        ZMMediaTracker.setEventTrackListener(null);
        System.clearProperty(LocalServerInterceptor.SETTING);
        LocalServerInterceptor.readSetting();
        server.stop();
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 600 && !events.contains(event); i++) {
            Thread.sleep(50);
        }
    }

    private JsonObject storedLog(String key) {
        JsonArray logs;
        synchronized (server.store()) { // the stand-in adds under the same lock
            logs = server.store().list("mediaLogs").deepCopy();
        }
        for (JsonElement e : logs) {
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** B6: the Agora log on the device is uploaded; the log files that aren't there ask for nothing; a second upload at once is dropped. */
    @Test
    public void agoraLog_goesToTheStore_andASecondUploadAtOnceIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] log = "agora sdk log line\n".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(app.getExternalFilesDir(null), "agorasdk.log").toPath(), log);

        ZMMediaEngine.getInstance().upload(app, new ZMMediaLogRequestArgs().setUid("2002").setLessonUid("L-9"));
        waitFor("log_upload_oss_success");

        assertTrue(events.toString(), events.contains("log_upload_oss_success"));
        JsonObject stored = storedLog("avs/L-9/agora/2002.log");
        assertEquals(server.served.toString(), log.length, stored.get("size").getAsInt());
        // one token asked for: the other engines' logs (Tencent, Zego, zmrtc, zmsdk) are not on the device
        assertEquals(1, server.served.stream().filter(s -> s.endsWith("log/getUploadToken")).count());

        int served = server.served.size();
        ZMMediaEngine.getInstance().upload(app, new ZMMediaLogRequestArgs().setUid("2002").setLessonUid("L-9"));
        Thread.sleep(500);
        assertEquals(served, server.served.size());
    }
}
