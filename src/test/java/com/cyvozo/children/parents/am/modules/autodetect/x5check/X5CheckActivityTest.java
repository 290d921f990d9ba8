package com.cyvozo.children.parents.am.modules.autodetect.x5check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomActivity;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** C3 X5 kernel check: entering a lesson first checks that the X5 core is loaded (tbssdk's WebView). */
@RunWith(RobolectricTestRunner.class)
public class X5CheckActivityTest {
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
        SignedIn.as(server, 1001);
        SpHelper.getInstance().put("is_sp_first_attend_class_key", false);
    }

    @After
    public void clear() {
        SignedIn.clear();
        SpHelper.getInstance().remove("is_sp_first_attend_class_key");
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    private static Intent enterLesson() {
        LessonBean lesson = new LessonBean();
        lesson.setLessonId(7);
        lesson.setLessonUID("uid-live-7");
        lesson.setSubjectName("数学");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassRoomLauncher.startLesson(host, lesson, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** C3: without the X5 core the user is sent to the configured download page instead of the classroom. */
    @Test
    public void withoutTheCore_opensTheDownloadPage() {
        String page = server.baseUrl() + "/debugtbs";
        SpHelper.getInstance().putString("GRAY_X5_INFO_CONFIG", page); // as the gray lookup stores it
        Intent next = enterLesson();
        assertEquals(X5CheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra(X5CheckActivity.KEY_URL));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** An empty configured page skips the check: the classroom opens at once. */
    @Test
    public void noConfiguredPage_opensTheClassroom() {
        SpHelper.getInstance().putString("GRAY_X5_INFO_CONFIG", "");
        Intent next = enterLesson();
        assertEquals(ClassRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("uid-live-7", ((ClassRoomBean) next.getSerializableExtra("classRoomBean")).getLessonUId());
    }
}
