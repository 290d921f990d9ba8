package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;
import com.zaldetec.download.DownLoadBean;
import com.zaldetec.download.DownLoadConfig;
import com.zaldetec.download.DownLoadEngine;
import com.zaldetec.download.Params;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import download.params.ImageParams;
import download.params.Mp3Params;
import trackdl.StandInServer;

/** B8 pause, cancel and resume while a file is still arriving (the stand-in server sends it slowly). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadPauseTest {
    private StandInServer server;
    private File dir;
    private final byte[] content = new byte[256 * 1024];

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // one OkDownload per process
        }
        server = new StandInServer();
        server.slowMillis = 60;
        dir = Files.createTempDirectory("pause").toFile();
        ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
        new Random(7).nextBytes(content);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Idles the main looper (okdownload calls back there, at most each 500 ms of its clock) until the event. */
    private static void waitFor(List<String> events, String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!events.contains(event) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /** Lets the stop land without moving okdownload's clock, so no progress of the stopped file is told after it. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private List<String> ranges(String path) {
        List<String> out = new ArrayList<>();
        for (String q : new ArrayList<>(server.requests)) {
            if (q.startsWith("GET " + path + " ")) out.add(q.substring(q.lastIndexOf(' ') + 1));
        }
        return out;
    }

    /**
     * B8: the block queue paused mid-file tells the pause; started again it tells ready and goes on from where it
     * stopped. (okdownload may still flush one progress of the stopped file, which clears the paused state, so the
     * pause can be told twice.)
     */
    @Test
    public void blockQueuePausedMidFileResumesFromItsOffset() throws Exception {
        server.files.put("/img/board.png", content);
        MultiBlockDownLoad<Object> load = new MultiBlockDownLoad<>();
        DownloadManagerTest.Recorder r = new DownloadManagerTest.Recorder();
        load.addCallBack(r);
        load.init(null, Collections.<Params>singletonList(
                new ImageParams(server.url("/img/board.png"), dir.getPath(), "42", "board.png", 128)));
        waitFor(r.events, "progress");

        load.pause("user");
        settle();
        assertTrue(load.isPause());
        assertTrue(r.events.toString(), r.events.contains("pause"));
        assertFalse(r.events.contains("completed"));

        server.slowMillis = 0;
        int before = r.events.size();
        load.start();
        waitFor(r.events, "completed");
        assertEquals("ready", r.events.get(before));
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "imagecache/board.png").toPath()));
        List<String> asked = ranges("/img/board.png");
        String last = asked.get(asked.size() - 1);
        assertTrue(asked.toString(), last.matches("bytes=[1-9][0-9]*-[0-9]*"));
    }

    /** B8 rule: cancelling the block queue mid-file is told as a pause, but it shuts the queue: a later start fetches nothing. */
    @Test
    public void cancelledBlockQueueIsNotResumed() throws Exception {
        server.files.put("/img/board.png", content);
        MultiBlockDownLoad<Object> load = new MultiBlockDownLoad<>();
        DownloadManagerTest.Recorder r = new DownloadManagerTest.Recorder();
        load.addCallBack(r);
        load.init(null, Collections.<Params>singletonList(
                new ImageParams(server.url("/img/board.png"), dir.getPath(), "42", "board.png", 128)));
        waitFor(r.events, "progress");

        load.cancel();
        waitFor(r.events, "pause");
        int asked = ranges("/img/board.png").size();
        server.slowMillis = 0;
        load.start();
        settle();

        assertEquals(asked, ranges("/img/board.png").size());
        assertFalse(r.events.toString(), r.events.contains("completed"));
    }

    /** B8: a recording's audio paused mid-way is told paused; the next start fetches the rest and completes. */
    @Test
    public void recordingAudioPausedMidWayCompletesOnTheNextStart() throws Exception {
        DownLoadConfig.INSTANCE.rootUrl(server.url("/rec/")).rootDic(dir.getPath() + "/");
        server.files.put("/rec/42/events.json", "{\"whiteboard\":[]}".getBytes("UTF-8"));
        server.files.put("/media/42.mp3", content);
        app.download.model.DownloadTask bean = new app.download.model.DownloadTask();
        bean.setType("3");
        Mp3DownLoad load = new Mp3DownLoad(new ArrayList<>());
        load.init(new Mp3Params(server.url("/media/42.mp3"), dir.getPath() + "/", "42", 2), null);
        load.addInfo(bean);
        DownloadManagerTest.Recorder r = new DownloadManagerTest.Recorder();
        load.addCallBack(r);
        load.start();
        waitFor(r.events, "progress");
        while (ranges("/media/42.mp3").isEmpty()) settle();

        load.pause(null);
        settle();
        assertTrue(load.isPause());
        assertTrue(r.events.toString(), r.events.contains("pause"));
        assertFalse(r.events.contains("completed"));

        server.slowMillis = 0;
        load.start();
        waitFor(r.events, "completed");
        assertTrue(load.isComplete());
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "42/mp3").toPath()));
    }

    /** B8: a download built by the manager and cancelled mid-way is told paused; built and started again it completes. */
    @Test
    public void cancelledDownloadIsFetchedWhenStartedAgain() throws Exception {
        server.files.put("/files/book.pdf", content);
        DownLoadBean bean = new DownLoadBean();
        bean.url = server.url("/files/book.pdf");
        bean.preDic = dir.getPath() + "/";
        bean.fileName = "book.pdf";
        bean.fileType = 5;
        DownloadManagerTest.Recorder r = new DownloadManagerTest.Recorder();
        @SuppressWarnings("unchecked")
        DownLoadEngine engine = DownloadManager.getInstance().loadEngine(bean, (com.zaldetec.download.DownLoadCallBack) r);
        engine.start();
        waitFor(r.events, "progress");

        engine.cancel();
        waitFor(r.events, "pause");
        assertFalse(r.events.contains("completed"));

        server.slowMillis = 0;
        DownloadManagerTest.Recorder retry = new DownloadManagerTest.Recorder();
        DownloadManager.getInstance().start(bean, retry);
        waitFor(retry.events, "completed");
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "book.pdf").toPath()));
    }
}
