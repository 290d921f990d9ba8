package com.cyvozo.children.parents.am.modules.lesson.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.AllCourseTakenActivity;
import com.cyvozo.children.parents.am.modules.lesson.coursetaken.CourseTakenDetailActivity;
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

/** L4 all finished lessons → L5 a finished lesson's detail; seeded user 1001 has one finished lesson, "Shapes" (603). */
@RunWith(RobolectricTestRunner.class)
public class FinishedLessonsTest {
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

    @Test
    public void allFinishedLessons_openTheDetailOfTheOneTapped() {
        AllCourseTakenActivity all = Robolectric.buildActivity(AllCourseTakenActivity.class, new Intent()).setup().get();
        RecyclerView list = all.findViewById(R.id.recyclerView);
        HomeTest.idleUntil(() -> list.getChildCount() > 0);

        list.getChildAt(0).performClick();
        Intent detail = HomeTest.started(CourseTakenDetailActivity.class);
        assertEquals(603L, detail.getLongExtra("INTENT_PARAM_LESSON_ID", 0));

        CourseTakenDetailActivity page = Robolectric.buildActivity(CourseTakenDetailActivity.class, detail).setup().get();
        TextView title = page.findViewById(R.id.mTvTitle);
        HomeTest.idleUntil(() -> "Shapes".equals(title.getText().toString()));
        assertEquals("Shapes", title.getText().toString());
    }
}
