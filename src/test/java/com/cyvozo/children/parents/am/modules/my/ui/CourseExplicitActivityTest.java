package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** M4 course-hour balance: the kinds with hours left are listed; a user without hours sees the empty page. */
@RunWith(RobolectricTestRunner.class)
public class CourseExplicitActivityTest {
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
        SignedIn.clear();
    }

    private static CourseExplicitActivity open(long userId) {
        SignedIn.as(server, userId);
        CourseExplicitActivity activity = Robolectric.buildActivity(CourseExplicitActivity.class).setup().get();
        SignedIn.idle();
        return activity;
    }

    @Test
    public void hoursLeft_areListedByKind() {
        CourseExplicitActivity activity = open(1001);
        RecyclerView hours = activity.findViewById(R.id.rl_course_time);

        assertEquals(2, hours.getAdapter().getItemCount());
        assertEquals(2, hours.getChildCount()); // laid out by the screen, with room left for the records below
        assertTrue(activity.findViewById(R.id.viewPager).getHeight() > 0);
        assertEquals("普通课", ((TextView) hours.getChildAt(0).findViewById(R.id.course_time_name)).getText().toString());
        assertEquals("12", ((TextView) hours.getChildAt(0).findViewById(R.id.course_time_value)).getText().toString());
        assertEquals("赠送课", ((TextView) hours.getChildAt(1).findViewById(R.id.course_time_name)).getText().toString());
    }

    @Test
    public void noHours_showsEmptyPage() {
        CourseExplicitActivity activity = open(1002);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_no_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_course_time).getVisibility());
    }
}
