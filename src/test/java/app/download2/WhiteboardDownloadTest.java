package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.zaldetec.download.DownLoadConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import app.download.model.DownloadTask;
import app.download.whiteboard.WhiteboardLoader;
import download.params.AudioMp4Params;
import trackdl.StandInServer;

/** B8 whiteboard resources: the slides a recording's events name, then its audio, in one several-file download. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WhiteboardDownloadTest {
    private StandInServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // one OkDownload per process
        }
        server = new StandInServer();
        dir = Files.createTempDirectory("wb").toFile();
        ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
        DownLoadConfig.INSTANCE.preUrlHttp(server.url("/slides/"));
        // the recording's events file where the mp3 downloader leaves it (rootDic/id/json)
        new File(dir, "42").mkdirs();
        Files.write(new File(dir, "42/json").toPath(), ("{\"whiteboard\": ["
                + "[0, [0, 0, 1, \"!load-slides\", [\"f1\", 2, 0]]],"
                + "[10, [0, 0, 2, \"!switch-slide\", [1]]],"
                + "[20, [0, 0, 3, \"!switch-slide\", [2]]],"
                + "[30, [0, 0, 4, \"!load-slides\", [\"draftboard\", 1, 0]]],"
                + "[40, [0, 0, 5, \"!switch-slide\", [1]]]]}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        DownLoadConfig.INSTANCE.preUrlHttp("");
        server.close();
    }

    private static void await(DownloadManagerTest.Recorder r) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!r.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DownloadManagerTest.Recorder download(String type) throws Exception {
        List<String> slides = WhiteboardLoader.buildSlideUrls(new File(dir, "42/json").getPath());
        MultiDownLoad load = new MultiDownLoad(slides);
        DownloadTask task = new DownloadTask();
        task.setType(type);
        DownloadManagerTest.Recorder r = new DownloadManagerTest.Recorder();
        AudioMp4Params audio = new AudioMp4Params(server.url("/rec/"), dir.getPath() + "/", "42", 1);
        load.init(audio, Arrays.asList(audio));
        load.addInfo(task);
        load.addCallBack(r);
        load.start();
        await(r);
        long end = System.currentTimeMillis() + 10000;
        // the image phase's end is read on the main thread after the queue moved on, so it may end twice and a second
        // audio download rewrite the file: wait until each audio download (past its one-byte trial) has been told and none runs
        File mp4 = new File(dir, "42/mp4");
        String audioUrl = server.url("/rec/42/audio.mp4");
        for (int settled = 0; settled < 5 && System.currentTimeMillis() < end; ) {
            boolean busy = !load.isComplete() || mp4.length() < 4
                || StatusUtil.isSameTaskPendingOrRunning(new com.liulishuo.okdownload.DownloadTask.Builder(audioUrl, mp4.getParentFile()).setFilename("mp4").build())
                || r.events.stream().filter("completed"::equals).count() < server.requests.stream().filter(q -> q.startsWith("GET /rec/") && !q.endsWith("=0-0")).count();
            settled = busy && r.error == null ? 0 : settled + 1; // a queue just handed a task takes a moment to run it
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return r;
    }

    /** B8: the slides of the events (not those of the draft board) land in the recording's image cache, then the audio. */
    @Test
    public void slidesOfTheEventsThenTheAudioAreStored() throws Exception {
        server.files.put("/slides/f1/slide-1.png", new byte[]{1, 1});
        server.files.put("/slides/f1/slide-2.png", new byte[]{2, 2});
        server.files.put("/rec/42/audio.mp4", new byte[]{4, 2, 4, 2});

        DownloadManagerTest.Recorder r = download("3");

        assertEquals(r.events.toString(), "completed", r.events.get(r.events.size() - 1));
        assertArrayEquals(new byte[]{1, 1}, Files.readAllBytes(new File(dir, "42/imagecache/f1exampleco1.png").toPath()));
        assertArrayEquals(new byte[]{2, 2}, Files.readAllBytes(new File(dir, "42/imagecache/f1exampleco2.png").toPath()));
        assertArrayEquals(new byte[]{4, 2, 4, 2}, Files.readAllBytes(new File(dir, "42/mp4").toPath()));
        assertEquals(3, server.requests.stream().filter(q -> q.startsWith("GET")).map(q -> q.split(" ")[1]).distinct().count());
    }

    /** B8 rule: a recording not of the composed type (3) is refused with the "still composing" message, nothing fetched. */
    @Test
    public void aRecordingNotYetComposedIsRefused() throws Exception {
        DownloadManagerTest.Recorder r = download("1");

        assertEquals("error", r.events.get(r.events.size() - 1));
        assertEquals(WhiteboardLoader.MESSAGE_TEXT, r.error.getMessage());
        assertTrue(server.requests.isEmpty());
    }
}
