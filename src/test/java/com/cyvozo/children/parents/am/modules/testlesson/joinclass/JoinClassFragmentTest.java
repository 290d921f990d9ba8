package com.cyvozo.children.parents.am.modules.testlesson.joinclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.StandInServer;

/** C1 pre-join checks: JoinClassFragment asks the server whether the child may enter the lesson. */
@RunWith(RobolectricTestRunner.class)
public class JoinClassFragmentTest {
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

    @After
    public void signOut() {
        SpHelper.getInstance().remove("is_sp_first_attend_class_key");
        SignedIn.clear();
    }

    private static Dialog shownDialog() throws InterruptedException {
        for (int i = 0; i < 100 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        return shown;
    }

    /** C1: a lesson the child is not on the list of is refused, with the server's message in a dialog; nothing opens. */
    @Test
    public void lessonNotOpenToTheChild_isRefusedWithTheServersMessage() throws Exception {
        SignedIn.as(server, 1001);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LessonBean lesson = new LessonBean();
        lesson.setLessonUID("uid-not-mine");
        lesson.setLessonId(9);
        lesson.setClassType(1);
        lesson.setLessonType(2);
        lesson.setInDeviceCheck(2);
        // as the lesson lists (recent lessons, calendar, home) hand a tapped lesson on
        JoinClassFragment.Companion.routingJoinClass(host.getSupportFragmentManager(), lesson, null);

        Dialog refused = shownDialog();
        TextView message = refused.findViewById(com.cyvozo.lib_common.R.id.customDialogTitle); // the fragment puts it as the title
        assertEquals("你不在这节课的名单中，不能进入教室", message.getText().toString());
        assertTrue(server.served.contains("POST kids/lessons/v2/api/lesson/checkAttendClassPermission"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** C1: the child's trial lesson passes the check, its members are fetched and the first-class notice opens. */
    @Test
    public void childsLesson_passesTheCheckAndIsHandedToTheLauncher() throws Exception {
        SignedIn.as(server, 1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LessonBean lesson = new LessonBean();
        lesson.setLessonUID("tl-4101");
        lesson.setLessonId(4101);
        lesson.setClassType(1);
        lesson.setLessonType(2);
        lesson.setInDeviceCheck(3);
        JoinClassFragment.Companion.routingJoinClass(host.getSupportFragmentManager(), lesson, null);

        Dialog notice = shownDialog();
        TextView title = notice.findViewById(com.cyvozo.lib_common.R.id.customDialogTitle);
        assertEquals(host.getString(com.cyvozo.children.parents.aidl.R.string.hint_input_attend_class_if_supervise_class),
                title.getText().toString());
        assertTrue(server.served.contains("POST kids/lessons/api/lesson/getClassroomMembersInfo"));
    }
}
