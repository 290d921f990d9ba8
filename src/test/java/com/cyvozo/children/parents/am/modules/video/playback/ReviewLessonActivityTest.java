package com.cyvozo.children.parents.am.modules.video.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.api.bean.CourseBackInfo;
import com.cyvozo.children.parents.aidl.api.bean.CourseBackPlayBean;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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
}
