package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.liulishuo.okdownload.OkDownload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import trackdl.StandInServer;

/** B8 retries: a failed file downloads on the next try; the courseware manager asks again for storage after a refusal. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadRetryTest {
    private StandInServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalArgumentException alreadySet) {
            // one OkDownload per process
        }
        server = new StandInServer();
        dir = Files.createTempDirectory("retry").toFile();
        ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static DownloadManagerTest.Recorder await(DownloadManagerTest.Recorder r) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!r.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** B8: a file not yet on the server fails; once it is there, the same download started again completes. */
    @Test
    public void aFailedFileIsFetchedOnRetry() throws Exception {
        grantStorage();
        String url = server.url("/files/late.pdf");
        DownloadManagerTest.Recorder first = new DownloadManagerTest.Recorder();
        DownloadManager.getInstance().start(RuntimeEnvironment.getApplication(), url, dir.getPath() + "/", "late.pdf", 5, first);
        assertEquals("error", await(first).events.get(first.events.size() - 1));

        server.files.put("/files/late.pdf", new byte[]{5, 6, 7});
        DownloadManagerTest.Recorder retry = new DownloadManagerTest.Recorder();
        DownloadManager.getInstance().start(RuntimeEnvironment.getApplication(), url, dir.getPath() + "/", "late.pdf", 5, retry);

        assertEquals("completed", await(retry).events.get(retry.events.size() - 1));
        assertArrayEquals(new byte[]{5, 6, 7}, Files.readAllBytes(new File(dir, "late.pdf").toPath()));
    }

    /**
     * B8 rule: the courseware archive (as LocalZmlEngine starts it) waits for storage: refused, nothing is fetched and
     * the next start asks again; granted, it downloads.
     */
    @Test
    public void coursewareWaitsForStorage_andAsksAgainAfterARefusal() throws Exception {
        server.files.put("/zml/player.zip", new byte[]{8, 8});
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadManagerTest.Recorder refused = new DownloadManagerTest.Recorder();
        DownLoadManager2.getInstance().start(activity, server.url("/zml/player.zip"), dir.getPath() + "/", "player.zip", 5, refused);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.events.isEmpty());
        assertTrue(server.requests.isEmpty());

        grantStorage();
        DownloadManagerTest.Recorder granted = new DownloadManagerTest.Recorder();
        DownLoadManager2.getInstance().start(activity, server.url("/zml/player.zip"), dir.getPath() + "/", "player.zip", 5, granted);

        assertEquals("completed", await(granted).events.get(granted.events.size() - 1));
        assertArrayEquals(new byte[]{8, 8}, Files.readAllBytes(new File(dir, "player.zip").toPath()));
    }
}
