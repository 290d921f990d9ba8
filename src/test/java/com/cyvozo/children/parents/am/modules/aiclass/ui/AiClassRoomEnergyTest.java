package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.launch.FileDownloaderTask;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.google.gson.JsonPrimitive;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.Fragment;

import backend.StandInServer;

/** I10 the AI classroom from its downloads to the lesson's end (it changes the stand-in's store: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomEnergyTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        AiClassRoomTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.clear();
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    /**
     * The downloader as the launch sets it up, a device with free space, and its download service bound (Robolectric
     * starts no bound service by itself).
     */
    static void downloaderReady() {
        Application app = RuntimeEnvironment.getApplication();
        new FileDownloaderTask().run();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
    }

    private static List<String> files(File dir) {
        String[] names = dir.list();
        return names == null ? new ArrayList<>() : Arrays.asList(names);
    }

    /**
     * I10: the classroom downloads its courseware game, then the recording's whiteboard files and the first half of its
     * audio from the stand-in before it opens; when the teacher's side ends the lesson, the classroom settles the
     * energy, asks for the next step and shows the energy panel with the energy won and the practice step.
     */
    @Test
    public void downloadsItsFiles_thenShowsTheEnergyWonAtTheLessonsEnd() throws Exception {
        downloaderReady();
        Intent next = AiClassRoomTest.enterLiveLesson();
        AiClassRoomActivity room = Robolectric.buildActivity(AiClassRoomActivity.class, next).setup().get();
        AiClassRoomTest.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("CourseWareFragment") != null);
        AiClassRoomTest.waitFor(() -> server.signal.clients("ai-9201-1002").size() == 1);

        File cache = room.getCacheDir();
        assertTrue(new File(room.getFilesDir(), "zmg/g401/2/index.html").isFile());
        List<String> whiteboards = files(new File(cache, "record_whiteboard"));
        assertEquals(whiteboards.toString(), 2, whiteboards.size());
        assertTrue(whiteboards.toString(), whiteboards.stream().anyMatch(n -> n.endsWith("rec-1000-ch1.json")));
        List<String> served = new ArrayList<>(server.served);
        assertTrue(served.indexOf("GET ai-records/rec-1000/ch1.mp3") < served.indexOf("GET kids/record/lessons/api/fetch/socket"));
        assertTrue(served.indexOf("GET kids/record/lessons/api/fetch/courseware") < served.indexOf("GET kids/record/lessons/api/ai/get/recordPath"));

        server.signal.emit("ai-9201-1002", "lesson end", new JsonPrimitive(String.valueOf(System.currentTimeMillis())));
        Fragment[] panel = new Fragment[1];
        AiClassRoomTest.waitFor(() -> (panel[0] = room.getSupportFragmentManager().findFragmentByTag("EnergyFruitAiFragment")) != null
                && panel[0].getView() != null);

        assertNotNull(panel[0]);
        assertEquals("+5", ((TextView) panel[0].requireView().findViewById(R.id.energyFruitNum)).getText().toString());
        assertEquals("再学一遍", ((TextView) panel[0].requireView().findViewById(R.id.leftBtn)).getText().toString());
        assertTrue(((TextView) panel[0].requireView().findViewById(R.id.rightBtn)).getText().toString().startsWith("学习下一步"));
        served = new ArrayList<>(server.served);
        int settle = served.indexOf("POST kids/ai/lessons/lesson/energy/settle");
        assertTrue(settle >= 0);
        assertTrue(served.indexOf("POST kids/ai/lessons/lesson/nextStep") > settle);
        assertEquals(1, server.store().list("aiCourses").get(2).getAsJsonObject().getAsJsonArray("lessons").get(0)
                .getAsJsonObject().get("attendState").getAsInt());
    }
}
