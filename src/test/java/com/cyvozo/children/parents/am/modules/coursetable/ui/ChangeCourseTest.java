package com.cyvozo.children.parents.am.modules.coursetable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
import com.cyvozo.lib_common.widgt.CustomDialog;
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

/** L10 swap a lesson: user 1001's Maths lesson 701 (level 2) for another Maths level-2 slot with a seat left. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCourseTest {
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

    /** The user's calendar card of that lesson, handed on the way CourseTableListActivity hands it (a sticky event). */
    static JsonObject handOnCard(StandInServer server, int courseId) {
        for (com.google.gson.JsonElement e : server.store().list("courseSchedule")) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                EventBusUtils.postStickyEvent(new Gson().fromJson(e, CourseScheduleCardsBean.class));
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no card " + courseId);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** L10: the slots the lesson may move to (the full one left out); picking one and confirming moves the lesson there. */
    @Test
    public void swapLesson_movesTheLessonToThePickedSlot() {
        JsonObject card = handOnCard(server, 701);
        ChangeCourseActivity page = Robolectric.buildActivity(ChangeCourseActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> page.adapter.getData().size() > 0);

        assertEquals("上课老师：王老师", page.tvTeacher.getText().toString());
        assertEquals(2, page.adapter.getData().size()); // 801 and 802; 803 has no seat, 804 is English
        FilterCourseInfo first = page.adapter.getData().get(0);
        assertEquals(801, first.getLessonId());

        row(page.mRecyclerView, 0).performClick();
        page.btnSubmit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.textViewPositive).performClick();
        HomeTest.idleUntil(() -> card.get("courseId").getAsInt() == 801 && page.isFinishing()); // the answer reaches the page after the store changed

        Intent success = HomeTest.started(ChangeWithMakeUpCourseSuccessActivity.class);
        assertEquals(801, ((FilterCourseInfo) success.getSerializableExtra("newCourseTabInfo")).getLessonId());
        assertEquals(701, ((CourseScheduleCardsBean) success.getSerializableExtra("oldCourseTabInfo")).getCourseId());
        assertEquals(4000269600000L, card.get("startTime").getAsLong());
        assertEquals("李老师", card.get("teacherName").getAsString());
    }

    /** L10 filter: after a date is picked, Reset and confirm list the slots of every date again. */
    @Test
    public void filterReset_listsTheSlotsOfEveryDate() {
        handOnCard(server, 701);
        ChangeCourseActivity page = Robolectric.buildActivity(ChangeCourseActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> page.adapter.getData().size() > 0);

        page.findViewById(R.id.btn_filter).performClick();
        HomeTest.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("changeLessonFilterDialog") != null);
        View sheet = page.getSupportFragmentManager().findFragmentByTag("changeLessonFilterDialog").getView();
        row(sheet.findViewById(R.id.dateRecyclerView), 3).performClick(); // 801's date, after "all" and two fillers
        sheet.findViewById(R.id.textViewReset).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // lets the next click through
        sheet.findViewById(R.id.textViewConfirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, page.adapter.getData().size());
    }

    /** L10 rule: with this month's swaps used up the swap is refused in the server's words, and the lesson stays. */
    @Test
    public void swapLesson_refusedWhenNoSwapIsLeft() {
        JsonObject quota = server.store().section("scheduleQuota").getAsJsonObject("1001");
        quota.addProperty("exchange", 0);
        try {
            JsonObject card = handOnCard(server, 701);
            ChangeCourseActivity page = Robolectric.buildActivity(ChangeCourseActivity.class, new Intent()).setup().get();
            HomeTest.idleUntil(() -> page.adapter.getData().size() > 0);

            row(page.mRecyclerView, 1).performClick();
            page.btnSubmit.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.textViewPositive).performClick();
            HomeTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);

            assertEquals("本月换课次数已用完【0次】", ((CustomDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
            assertEquals(701, card.get("courseId").getAsInt());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            quota.addProperty("exchange", 1);
        }
    }
}
