package com.cyvozo.children.parents.am.modules.video.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.api.bean.CourseBackInfo;
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.ReviewJoinFragment;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.launch.FileDownloaderTask;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zenvevio.lib.zml.BridgeWebView;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** C14 lesson playback (ReviewLessonActivity), opened as ReviewLessonActivity.openReviewLessonActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReviewLessonActivityTest {
    private static StandInServer server;
    private ActivityController<ReviewLessonActivity> opened;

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

    @After
    public void leave() {
        if (opened != null) {
            opened.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        SignedIn.clear();
    }

    /** C14, the mistake the screen checks for: a recording without whiteboard data says the video is lost and starts no download. */
    @Test
    public void recordingWithoutWhiteboard_saysTheVideoIsLost() {
        SignedIn.as(server, 1001);
        CourseBackPlayBean play = new CourseBackPlayBean();
        play.setLessonId(8001);
        play.setLessonUid("uid-8001");
        play.setFileUrl(new ArrayList<>(List.of("http://127.0.0.1/records/8001/video.mp4")));
        play.setWbUrls(new ArrayList<>());
        CourseBackInfo info = new CourseBackInfo();
        info.setCourseBackPlayBean(play);
        info.setSubject("数学");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReviewLessonActivity.class)
                .putExtra("course_back_info", info);
        opened = Robolectric.buildActivity(ReviewLessonActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();

        View placeHolder = opened.get().findViewById(com.cyvozo.children.parents.am.R.id.fl_place_holder);
        assertEquals(View.VISIBLE, placeHolder.getVisibility());
        TextView told = placeHolder.findViewById(com.cyvozo.children.parents.am.R.id.tv_err_info);
        assertEquals("抱歉，视频丢失了", told.getText().toString());
        assertEquals(View.GONE, placeHolder.findViewById(com.cyvozo.children.parents.am.R.id.btn_re).getVisibility());
        TextView subject = opened.get().findViewById(com.cyvozo.children.parents.am.R.id.lesson_type); // the top bar
        assertEquals("数学", subject.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Pixels the whiteboard's control layer shows with ink on them. */
    private static int ink(View board) {
        Bitmap shown = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(shown));
        int inked = 0;
        for (int x = 0; x < shown.getWidth(); x += 2) {
            for (int y = 0; y < shown.getHeight(); y += 2) {
                inked += shown.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return inked;
    }

    /**
     * C14 (reached as C15 opens it): the recording's whiteboard events and audio are downloaded from the stand-in, the
     * player starts with the downloaded audio and the bar runs to the recording's length; at its times the replay loads
     * the lesson's courseware (getCoursewareForStuInClass, the page in the web view) and draws the teacher's stroke.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordedLesson_downloadsThenReplaysAudioAndWhiteboard() throws Exception {
        SignedIn.as(server, 1001);
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReviewJoinFragment.Companion.routingReviewJoin(list.getSupportFragmentManager(), 8002L, "uid-8002", 1, 1, 1767225600000L, "数学");
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).peekNextStartedActivity()) != null);
        new FileDownloaderTask().run(); // the downloader as the launch sets it up, its service bound, room on the device, Wi-Fi
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        opened = Robolectric.buildActivity(ReviewLessonActivity.class, next[0]).setup();
        ReviewLessonActivity review = opened.get();

        Fragment[] bottom = new Fragment[1];
        waitFor(() -> (bottom[0] = review.getSupportFragmentManager().findFragmentByTag(ReviewLessonBottomFragment.TAG)) != null
                && bottom[0].getView() != null);
        assertTrue(server.served.contains("GET records/8002/events.json"));
        assertTrue(server.served.contains("GET records/8002/audio.mp3"));
        SeekBar bar = bottom[0].requireView().findViewById(com.cyvozo.children.parents.aidl.R.id.seekbar);
        waitFor(() -> bar.getMax() == 3000);

        waitFor(() -> server.served.contains("POST kids/lessons/v3/courseware/getCoursewareForStuInClass"));
        Fragment board = review.getSupportFragmentManager().findFragmentByTag(CoursewareReviewFragment.TAG);
        BridgeWebView web = (BridgeWebView) ((ViewGroup) board.requireView().findViewById(com.cyvozo.children.parents.aidl.R.id.webViewContainer)).getChildAt(0);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        waitFor(() -> page.getLastLoadedUrl() != null);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("https://courseware.example/zmg/cw-7/index.html"));
        View control = board.requireView().findViewById(com.cyvozo.children.parents.aidl.R.id.controlview);
        waitFor(() -> ink(control) > 0);
    }
}
