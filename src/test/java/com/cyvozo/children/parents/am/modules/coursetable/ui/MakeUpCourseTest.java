package com.cyvozo.children.parents.am.modules.coursetable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseScheduleCardsBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.EventBusUtils;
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
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** L11 a make-up lesson for user 1001's Maths lesson 703, which is on leave. */
@RunWith(RobolectricTestRunner.class)
public class MakeUpCourseTest {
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

    /** L11: the slots open for a make-up; booking one puts the lesson there and marks the missed one made up. */
    @Test
    public void makeUpLesson_booksThePickedSlot() {
        JsonObject missed = ChangeCourseTest.handOnCard(server, 703);
        MakeUpCourseActivity page = Robolectric.buildActivity(MakeUpCourseActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> page.adapter.getData().size() > 0);

        assertEquals(2, page.adapter.getData().size());
        assertEquals(802, page.adapter.getData().get(1).getLessonId());
        ChangeCourseTest.row(page.mRecyclerView, 1).performClick();
        page.mTvSubmit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.textViewPositive).performClick();
        HomeTest.idleUntil(() -> missed.has("madeUp") && page.isFinishing()); // the answer reaches the page after the store changed

        Intent success = HomeTest.started(ChangeWithMakeUpCourseSuccessActivity.class);
        assertEquals(802, ((FilterCourseInfo) success.getSerializableExtra("newCourseTabInfo")).getLessonId());
        JsonObject madeUp = server.store().list("courseSchedule").get(server.store().list("courseSchedule").size() - 1).getAsJsonObject();
        assertEquals(802, madeUp.get("courseId").getAsInt());
        assertEquals(703, madeUp.getAsJsonObject("madeUpFrom").get("courseId").getAsInt());
    }

    /** L11 rule: only a lesson on leave may be made up; for one that is not, no slot is offered and no submit shown. */
    @Test
    public void makeUp_offersNothingForALessonNotOnLeave() {
        ChangeCourseTest.handOnCard(server, 702);
        MakeUpCourseActivity page = Robolectric.buildActivity(MakeUpCourseActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> page.mTvSubmit.getVisibility() == View.GONE);

        assertEquals(View.GONE, page.mTvSubmit.getVisibility());
        assertEquals(View.INVISIBLE, page.clFilter.getVisibility());
        assertEquals(0, page.adapter.getData().size());
        assertTrue(server.served.contains("POST kids/studying/courseSchedule/courseSmallMakeUpList"));
    }
}
