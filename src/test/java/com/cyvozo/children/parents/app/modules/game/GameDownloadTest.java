package com.cyvozo.children.parents.app.modules.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;

import org.cocos2dx.javascript.DownloadsKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import trackdl.StandInServer;

/** G2: a game bundle is fetched with String.download() into the app's files folder, once per URL and version. */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // one OkDownload per process
        }
        server = new StandInServer();
        // okdownload reserves the file's size first; give the folder free space
        ShadowStatFs.registerStats(new File(DownloadsKt.getFileDownloadDir()), 1 << 20, 1 << 20, 1 << 20);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static List<String> await(io.reactivex.Observable<String> download) throws InterruptedException {
        List<String> paths = new ArrayList<>();
        download.subscribe(paths::add, e -> paths.add("error " + e));
        long end = System.currentTimeMillis() + 20000;
        while (paths.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return paths;
    }

    /** G2: the bundle lands under the name of its URL and version; asked again, the stored file is given at once. */
    @Test
    public void downloadsTheBundleOnce() throws Exception {
        byte[] bundle = new byte[50_000];
        Arrays.fill(bundle, (byte) 3);
        server.files.put("/games/hall-1.2.zip", bundle);
        String url = server.url("/games/hall-1.2.zip");

        List<String> paths = await(DownloadsKt.download(url, "1.2", null));
        File expected = new File(DownloadsKt.getFileDownloadDir(), DownloadsKt.getDownloadFileName(url, "1.2"));
        assertEquals(Arrays.asList(expected.getPath()), paths);
        assertArrayEquals(bundle, Files.readAllBytes(expected.toPath()));
        int requests = server.requests.size();

        assertEquals(Arrays.asList(expected.getPath()), await(DownloadsKt.download(url, "1.2", null)));
        assertEquals(requests, server.requests.size());
    }
}
