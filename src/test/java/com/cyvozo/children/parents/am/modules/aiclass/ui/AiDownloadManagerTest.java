package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;

import com.cyvozo.children.parents.aidownload.AiDownloadManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StandInServer;
import kotlin.Unit;

/** I10 the AI classroom's downloader of single files (the download's singletons keep state: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiDownloadManagerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** I10: asked twice for one audio while the first download still runs, the downloader tells both callers. */
    @Test
    public void downloadSingle_twiceForOneUrl_tellsBothCallers() throws Exception {
        AiClassRoomEnergyTest.downloaderReady();
        AiDownloadManager downloads = new AiDownloadManager(RuntimeEnvironment.getApplication());
        String url = server.baseUrl() + "/ai-records/rec-1000/ch1.mp3";
        List<String> told = new ArrayList<>();
        downloads.downloadSingle(AiDownloadManager.DownLoadType.VIDEO, url, (ok, path) -> { told.add("first " + ok); return Unit.INSTANCE; });
        downloads.downloadSingle(AiDownloadManager.DownLoadType.VIDEO, url, (ok, path) -> { told.add("second " + ok); return Unit.INSTANCE; });
        AiClassRoomTest.waitFor(() -> told.size() == 2);
        assertEquals(Arrays.asList("first true", "second true"), told);
    }
}
