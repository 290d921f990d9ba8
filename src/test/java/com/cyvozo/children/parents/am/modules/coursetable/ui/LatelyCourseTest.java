package com.cyvozo.children.parents.am.modules.coursetable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;

import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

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

/** L12 recent lessons of user 1001: Maths 701 and English 702 ahead (703 is on leave, 704 is over). */
@RunWith(RobolectricTestRunner.class)
public class LatelyCourseTest {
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
    public void setUp() {
        LocalServerInterceptor.readSetting();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        StartTest.actAsSystem();
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
    }

    /** L12: the lessons still ahead, soonest first; tapping one starts the join check for it and fetches its members. */
    @Test
    public void recentLessons_listTheLessonsAheadAndJoinOne() {
        // the calendar's "recent lessons" button opens the screen with no extras
        LatelyCourseActivity page = Robolectric.buildActivity(LatelyCourseActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> page.adapter.getData().size() > 0);

        assertEquals(2, page.adapter.getData().size());
        LessonBean maths = page.adapter.getData().get(0);
        assertEquals(701, maths.getLessonId());
        assertEquals("数学", maths.getSubjectName());
        assertEquals("英语", page.adapter.getData().get(1).getSubjectName());

        View row = ChangeCourseTest.row(page.mRecyclerView, 0);
        assertEquals("数学", ((TextView) row.findViewById(com.airclass.children.parents.am.R.id.tv_title)).getText().toString());
        row.findViewById(R.id.cl_class).performClick();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("JoinClassFragment"));
        assertEquals(2, maths.getInDeviceCheck());
        HomeTest.idleUntil(() -> !maths.getStudents().isEmpty()); // never null: an empty list until the members come
        assertEquals("Lily", maths.getStudents().get(0).getName());
    }
}
