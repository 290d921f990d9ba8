package com.cyvozo.children.parents.am.modules.lesson.coursetaken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.CourseBackInfo;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StandInServer;

/** C15 playback link fetch: ReviewJoinFragment asks for a finished lesson's recording and opens the playback (C14). */
@RunWith(RobolectricTestRunner.class)
public class ReviewJoinFragmentTest {
    private static StandInServer server;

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

    @Before
    public void signIn() {
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                .addAgent("YOUR_APP_KEY", "", ""));
        ZmChildParentsApplication.getHeaderStore().putHeader("accessToken", "seed-token-1001");
    }

    private static Intent fetch(long lessonId, String uid) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReviewJoinFragment.Companion.routingReviewJoin(host.getSupportFragmentManager(), lessonId, uid, 1, 1,
                1767225600000L, "数学");
        Intent next = null;
        for (int i = 0; i < 100 && next == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void recordedLesson_opensPlaybackWithItsFiles() throws Exception {
        Intent next = fetch(8001, "uid-8001");
        assertEquals(ReviewLessonActivity.class.getName(), next.getComponent().getClassName());
        // the playback screen reads its extra as a Parcelable
        CourseBackInfo info = next.getParcelableExtra("course_back_info");
        assertNotNull(info);
        assertEquals("数学", info.getSubject());
        assertEquals("1767225600000", info.getStartTime());
        assertEquals("http://127.0.0.1/records/8001/video.mp4", info.getCourseBackPlayBean().getFileUrl().get(0));
        assertEquals("http://127.0.0.1/records/8001/wb-1.json", info.getCourseBackPlayBean().getWbUrls().get(0));
    }

    @Test
    public void lessonWithoutRecording_showsTheServersMessage() throws Exception {
        assertNull(fetch(8999, "uid-8999"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("回放视频生成中，请稍后再试", toast.getText().toString());
    }
}
