package com.cyvozo.media.base.log;

import static org.junit.Assert.assertTrue;

import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.media.base.tracker.ZMMediaTracker;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.StandInServer;

/** The media log upload asks the (stand-in) gateway for an upload token, signed as the server checks it. */
@RunWith(RobolectricTestRunner.class)
public class UploadHelperTest {
    private StandInServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // as the app's launch task does: the tracker's request interceptor reads this config
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        ZMMediaTracker.setEventTrackListener((eventId, params) -> events.add(eventId + " " + params.get("result")));
    }

    @After
    public void stopServer() {
        ZMMediaTracker.setEventTrackListener(null);
        System.clearProperty(LocalServerInterceptor.SETTING);
        LocalServerInterceptor.readSetting();
        server.stop();
    }

    private void upload(Map<String, String> config) throws InterruptedException {
        new UploadHelper().upload(RuntimeEnvironment.getApplication(), new HashMap<>(config));
        for (int i = 0; i < 50 && events.stream().noneMatch(e -> e.startsWith("log_upload_api_")); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void theGatewayGivesAnUploadToken() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("lessonUid", "L100");
        config.put("fileName", "zmsdk_L100.log");
        config.put("channel", "zmsdk");
        config.put("uid", "13800001234");
        config.put("filePath", "/no/such/zmsdk_L100.log");
        upload(config);

        assertTrue(server.served.toString(), server.served.contains("POST gateway/avs-record-playback/v1/log/getUploadToken"));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("log_upload_api_success code=0,")
                && e.contains("fileKey=avs/L100/zmsdk/")));
    }

    @Test
    public void aMissingFileIsNotAskedFor() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("lessonUid", "L100");
        config.put("fileName", "zmsdk_L100.log");
        config.put("uid", "1");
        config.put("exist", "0");
        upload(config);

        assertTrue(events.toString(), events.contains("log_upload_api_failed null"));
        assertTrue(server.served.isEmpty());
    }
}
