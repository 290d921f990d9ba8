package app.download2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.liulishuo.okdownload.OkDownload;
import com.zaldetec.download.DownLoadBean;
import com.zaldetec.download.DownLoadCallBack;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.download.BaseDownloadManager;
import app.download.DownloadRepository;
import app.download.TaskScheduler;
import com.zaldetec.download.DownLoadEngine;
import download.params.ImageParams;
import download.params.Mp3Params;
import io.reactivex.disposables.Disposable;
import reactive.core.callbacks.ResultCallback;
import trackdl.StandInServer;

/** B8 downloads from the loopback stand-in server through the app's managers and okdownload. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadManagerTest {
    private StandInServer server;
    private File dir;

    /** Records what a manager reports, in order. */
    static class Recorder implements DownLoadCallBack<Object> {
        final List<String> events = new ArrayList<>();
        Throwable error;
        volatile boolean done;

        public void onProgress(Object t, float progress, String size, String totalSize, String speed) { events.add("progress"); }
        public void onPause(Object t, String info) { events.add("pause"); done = true; }
        public void onCompleted(Object t, String path) { events.add("completed"); done = true; }
        public void ready(Object t, Params params, String info) { events.add("ready"); }
        public void onError(Object t, Throwable e, String info) { events.add("error"); error = e; done = true; }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // one OkDownload per process
        }
        server = new StandInServer();
        dir = Files.createTempDirectory("dl").toFile();
        // okdownload reserves the file's size first; give the test folder free space
        ShadowStatFs.registerStats(dir, 1 << 20, 1 << 20, 1 << 20);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void await(Recorder r) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!r.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DownLoadBean bean(String path, String name) {
        DownLoadBean bean = new DownLoadBean();
        bean.url = server.url(path);
        bean.preDic = dir.getPath() + "/";
        bean.fileName = name;
        bean.fileType = 5;
        return bean;
    }

    @Test
    public void downloadsOneFileWithProgress() throws Exception {
        byte[] content = new byte[200_000];
        Arrays.fill(content, (byte) 7);
        server.files.put("/files/book.pdf", content);
        Recorder r = new Recorder();

        DownloadManager.getInstance().startWithPermission(RuntimeEnvironment.getApplication(), r, bean("/files/book.pdf", "book.pdf"));
        await(r);

        assertEquals("ready", r.events.get(0));
        assertEquals("completed", r.events.get(r.events.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "book.pdf").toPath()));
    }

    @Test
    public void missingFileEndsInError() throws Exception {
        Recorder r = new Recorder();
        DownloadManager.getInstance().startWithPermission(RuntimeEnvironment.getApplication(), r, bean("/files/none.pdf", "none.pdf"));
        await(r);
        assertEquals("error", r.events.get(r.events.size() - 1));
        assertNotNull(r.error);
    }

    @Test
    public void severalFilesInOneBlockQueue() throws Exception {
        List<Params> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            server.files.put("/img/slide-" + i + ".png", new byte[]{(byte) i, 1, 2, 3});
            list.add(new ImageParams(server.url("/img/slide-" + i + ".png"), dir.getPath(), "42", "s" + i + ".png", 128));
        }
        MultiBlockDownLoad<Object> load = new MultiBlockDownLoad<>();
        Recorder r = new Recorder();
        load.addCallBack(r);
        load.init(null, list);
        await(r);

        // a late progress report of the last file may follow the completion
        assertTrue(r.events.contains("completed"));
        // completion is told once no file waits in the queue; the last one may still be writing
        long end = System.currentTimeMillis() + 10000;
        while (load.isDownLoading() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 1; i <= 3; i++) {
            assertArrayEquals(new byte[]{(byte) i, 1, 2, 3}, Files.readAllBytes(new File(dir, "imagecache/s" + i + ".png").toPath()));
        }
    }

    private app.download.model.DownloadTask recording(Mp3DownLoad load, String mp3Url, Recorder r) throws Exception {
        com.zaldetec.download.DownLoadConfig.INSTANCE.rootUrl(server.url("/rec/")).rootDic(dir.getPath() + "/");
        server.files.put("/rec/42/events.json", "{\"whiteboard\":[]}".getBytes("UTF-8"));
        app.download.model.DownloadTask bean = new app.download.model.DownloadTask();
        bean.setType("3");
        load.init(new download.params.Mp3Params(mp3Url, dir.getPath() + "/", "42", 2), null);
        load.addInfo(bean);
        load.addCallBack(r);
        load.start();
        await(r);
        return bean;
    }

    /** B10 mp3 downloader: the events file, then the audio, stored under rootDic/id. */
    @Test
    public void mp3DownloaderStoresEventsThenAudio() throws Exception {
        server.files.put("/media/42.mp3", new byte[]{9, 8, 7});
        Mp3DownLoad load = new Mp3DownLoad(new ArrayList<>());
        Recorder r = new Recorder();
        recording(load, server.url("/media/42.mp3"), r);

        assertEquals("completed", r.events.get(r.events.size() - 1));
        assertTrue(load.isComplete());
        assertEquals("{\"whiteboard\":[]}", new String(Files.readAllBytes(new File(dir, "42/json").toPath()), "UTF-8"));
        assertArrayEquals(new byte[]{9, 8, 7}, Files.readAllBytes(new File(dir, "42/mp3").toPath()));
    }

    /** An audio without url is refused as a parameter error once the events file is in. */
    @Test
    public void mp3DownloaderWithoutAudioUrlReportsError() throws Exception {
        Mp3DownLoad load = new Mp3DownLoad(new ArrayList<>());
        Recorder r = new Recorder();
        app.download.model.DownloadTask bean = recording(load, "", r);

        assertEquals("error", r.events.get(r.events.size() - 1));
        assertEquals("参数异常", r.error.getMessage());
        assertTrue(bean.isPaused());
    }

    /** B8 a recording's mp3 by its full url (slide count 4) gets the mp3 params of that url. */
    @Test
    public void mp3ByFullUrlGetsItsParams() {
        BaseDownloadManager<app.download.model.DownloadTask> manager = new BaseDownloadManager<app.download.model.DownloadTask>() {
            public DownloadRepository<app.download.model.DownloadTask> createRepository() { return null; }
            public TaskScheduler createReadyStarter() { return null; }
            public TaskScheduler createRetryStarter() { return null; }
            public TaskScheduler createCheckStarter() { return null; }
            public Disposable createCall(String url, ResultCallback callback) { return null; }
            protected DownLoadEngine.Builder initDownLoadEngine(app.download.model.DownloadTask t, String id, List<String> urls, String rootUrl, int type) { return null; }
        };
        Params mp3 = manager.buildParams("42", false, Arrays.asList("https://media.example/42.mp3"), 4).get(1);
        assertTrue(mp3 instanceof Mp3Params);
        assertEquals("https://media.example/42.mp3", mp3.url());
    }
}
