package com.cyvozo.children.parents.am.modules.coursetable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveSuccessDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableLeaveUseCourseDialog;
import com.cyvozo.children.parents.am.widget.dialog.CourseTableRuleDialog;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import backend.StandInServer;

/** L9 the course calendar of user 1001 (one free leave this month): leave for a lesson and its cancellation. */
@RunWith(RobolectricTestRunner.class)
public class CourseTableListTest {
    private static final long HOUR = 3600_000L;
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
        quota = server.store().section("scheduleQuota").getAsJsonObject("1001").deepCopy();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
        server.store().list("courseSchedule").remove(lesson);
        server.store().list("courseSchedule").remove(other);
        server.store().section("scheduleQuota").add("1001", quota);
    }

    private JsonObject lesson;
    private JsonObject other;
    private JsonObject quota;

    /** A Maths lesson of user 1001 two days ahead, added to the stand-in's schedule. */
    private JsonObject addLesson(int courseId) {
        long start = (System.currentTimeMillis() / (24 * HOUR) + 2) * 24 * HOUR + 10 * HOUR;
        lesson = new JsonObject();
        lesson.addProperty("userId", 1001);
        lesson.addProperty("courseId", courseId);
        lesson.addProperty("subjectName", "数学");
        lesson.addProperty("iconWord", "数");
        lesson.addProperty("iconColor", "#FF8A00");
        lesson.addProperty("teacherName", "王老师");
        lesson.addProperty("level", 2);
        lesson.addProperty("startTime", start);
        lesson.addProperty("endTime", start + HOUR);
        server.store().list("courseSchedule").add(lesson);
        return lesson;
    }

    /** Opens the calendar as Home does (no extras) and taps the lesson's day on the drawn month (weeks start on Sunday). */
    private CourseTableListActivity openOnDayOf(JsonObject card) {
        CourseTableListActivity page = Robolectric.buildActivity(CourseTableListActivity.class, new Intent()).setup().get();
        // The month's marks answered and handled: the page shows its days again (hidden while it loads).
        HomeTest.idleUntil(() -> server.served.contains("GET kids/studying/courseSchedule/courseStates")
                && page.mCalendarView.isShown() && page.mCalendarView.getChildAt(1).getWidth() > 0);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(card.get("startTime").getAsLong());
        if (page.mCalendarView.getSelectedCalendar().getMonth() != day.get(Calendar.MONTH) + 1) {
            page.mCalendarView.scrollToCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, 1);
            ShadowLooper.idleMainLooper();
        }
        View month = page.mCalendarView.getChildAt(1); // the days, below the weekday bar
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cell = lead + day.get(Calendar.DAY_OF_MONTH) - 1;
        int rows = (lead + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / rows;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        HomeTest.idleUntil(() -> page.adapter.getData().size() == 1 && button(page, R.id.btn_1) != null);
        assertEquals(card.get("courseId").getAsInt(), page.adapter.getData().get(0).getCourseId());
        return page;
    }

    /** The button of the day's first row, or null while no lesson row is laid out. */
    private static TextView button(CourseTableListActivity page, int id) {
        View row = page.mRecyclerView.getChildAt(0);
        return row == null ? null : row.findViewById(id);
    }

    /** The last dialog of the type shown (the page's loading dialog may come after it). */
    private static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                found = d;
            }
        }
        return found;
    }

    private static int freeLeaves() {
        return server.store().section("scheduleQuota").getAsJsonObject("1001").get("vacate").getAsInt();
    }

    /** L9: leave for a lesson uses the free leave (the count falls), then cancelling it gives the leave back. */
    @Test
    public void leave_thenCancelIt() {
        JsonObject card = addLesson(7901);
        CourseTableListActivity page = openOnDayOf(card);
        TextView leave = button(page, R.id.btn_2);
        assertEquals("请假", leave.getText().toString());

        leave.performClick();
        HomeTest.idleUntil(() -> shown(CourseTableLeaveUseCourseDialog.class) != null);
        Dialog confirm = shown(CourseTableLeaveUseCourseDialog.class);
        assertEquals("剩余免费请假 1 次", ((TextView) confirm.findViewById(R.id.tv_remaining_leave)).getText().toString());
        confirm.findViewById(R.id.textViewPositive).performClick();
        HomeTest.idleUntil(() -> card.has("vacated") && shown(CourseTableLeaveSuccessDialog.class) != null);
        assertEquals(0, freeLeaves());
        Dialog done = shown(CourseTableLeaveSuccessDialog.class);
        assertEquals("请假成功\n本次请假消耗了 1 节课时", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        done.dismiss();

        HomeTest.idleUntil(() -> button(page, R.id.btn_1) != null && "取消请假".equals(button(page, R.id.btn_1).getText().toString()));
        button(page, R.id.btn_1).performClick();
        Dialog cancel = shown(CustomDialog.class);
        cancel.findViewById(org.cocos2d.demo.R.id.confirmBtn).performClick();
        HomeTest.idleUntil(() -> !card.has("vacated") && page.rootCancelLeave.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.rootCancelLeave.getVisibility());
        assertEquals(1, freeLeaves());
    }

    /** L9 rule: a leave asked less than 24 h before the start (the lesson came closer while the dialog was open) is refused with the server's message. */
    @Test
    public void leave_lessThan24HoursAhead_isRefused() {
        JsonObject card = addLesson(7902);
        CourseTableListActivity page = openOnDayOf(card);
        button(page, R.id.btn_2).performClick();
        HomeTest.idleUntil(() -> shown(CourseTableLeaveUseCourseDialog.class) != null);
        Dialog confirm = shown(CourseTableLeaveUseCourseDialog.class);
        long soon = System.currentTimeMillis() + 2 * HOUR;
        card.addProperty("startTime", soon);
        card.addProperty("endTime", soon + HOUR);

        confirm.findViewById(R.id.textViewPositive).performClick();
        HomeTest.idleUntil(() -> shown(CustomDialog.class) != null);
        Dialog refused = shown(CustomDialog.class);
        assertEquals("距离上课不足【24小时】，不能请假", ((TextView) refused.findViewById(org.cocos2d.demo.R.id.customDialogTitle)).getText().toString());
        assertFalse(card.has("vacated"));
        assertEquals(1, freeLeaves());
        assertTrue(server.served.contains("POST kids/studying/courseSchedule/courseSmallVacate"));
    }

    /** L9: the rule icon shows the leave, swap and make-up rules as the server words them. */
    @Test
    public void ruleIcon_showsTheRules() {
        CourseTableListActivity page = Robolectric.buildActivity(CourseTableListActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> server.served.contains("GET kids/studying/courseSchedule/courseStates"));
        page.findViewById(R.id.iv_rule).performClick();
        HomeTest.idleUntil(() -> shown(CourseTableRuleDialog.class) != null);
        Dialog rules = shown(CourseTableRuleDialog.class);
        assertEquals("请假需在上课前【24小时】申请，每月免费请假1次；换课、补课每月各1次",
                ((TextView) rules.findViewById(R.id.tv_content)).getText().toString());
    }

    /** L9 rule: with no free leave left, a leave costs class hours; the page says so before and after. */
    @Test
    public void leave_withoutFreeLeaves_costsClassHours() {
        server.store().section("scheduleQuota").getAsJsonObject("1001").addProperty("vacate", 0);
        JsonObject card = addLesson(7903);
        CourseTableListActivity page = openOnDayOf(card);
        button(page, R.id.btn_2).performClick();
        HomeTest.idleUntil(() -> shown(CustomDialog.class) != null);
        Dialog confirm = shown(CustomDialog.class);
        assertEquals("您的免费请假节数已用完，确定请假将消耗您 1.0 节课时",
                ((TextView) confirm.findViewById(org.cocos2d.demo.R.id.customDialogTitle)).getText().toString());

        confirm.findViewById(org.cocos2d.demo.R.id.confirmBtn).performClick();
        HomeTest.idleUntil(() -> card.has("vacated") && shown(CourseTableLeaveSuccessDialog.class) != null);
        Dialog done = shown(CourseTableLeaveSuccessDialog.class);
        assertEquals("请假成功\n本次请假消耗了 1 节课时", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(1f, server.store().section("scheduleQuota").getAsJsonObject("1001").get("hoursUsed").getAsFloat(), 0f);
    }

    /** Where a lesson came from (the mark the stand-in keeps on a swapped or made-up lesson). */
    private static JsonObject from(JsonObject card) {
        JsonObject from = new JsonObject();
        for (String f : new String[]{"courseId", "teacherName", "startTime", "endTime"}) {
            from.add(f, card.get(f));
        }
        return from;
    }

    /** Moves a lesson to another class's slot three hours ahead (too near for a leave), as a swap or make-up leaves it. */
    private static void moveSoon(JsonObject card, int courseId, String mark, JsonObject from) {
        long soon = System.currentTimeMillis() + 3 * HOUR;
        card.add(mark, from);
        card.addProperty("courseId", courseId);
        card.addProperty("teacherName", "李老师");
        card.addProperty("startTime", soon);
        card.addProperty("endTime", soon + HOUR);
    }

    /** L9: a swapped lesson not yet started can have its swap cancelled: it goes back to its own time and the swap to the month's quota. */
    @Test
    public void cancelSwap_returnsTheLessonToItsTime() {
        JsonObject card = addLesson(7904);
        JsonObject own = from(card);
        moveSoon(card, 7914, "exchangedFrom", own);
        server.store().section("scheduleQuota").getAsJsonObject("1001").addProperty("exchange", 0);
        CourseTableListActivity page = openOnDayOf(card);
        assertEquals("取消换课", button(page, R.id.btn_1).getText().toString());

        button(page, R.id.btn_1).performClick();
        Dialog ask = shown(CustomDialog.class);
        assertEquals("您是否确定取消当前换课？", ((TextView) ask.findViewById(org.cocos2d.demo.R.id.customDialogTitle)).getText().toString());
        ask.findViewById(org.cocos2d.demo.R.id.confirmBtn).performClick();
        HomeTest.idleUntil(() -> !card.has("exchangedFrom") && page.rootCancelLeave.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.rootCancelLeave.getVisibility());
        assertEquals(own.get("startTime"), card.get("startTime"));
        assertEquals(7904, card.get("courseId").getAsInt());
        assertEquals(1, server.store().section("scheduleQuota").getAsJsonObject("1001").get("exchange").getAsInt());
    }

    /** L9: a make-up lesson not yet started can be cancelled: it leaves the calendar, the missed lesson may be made up again. */
    @Test
    public void cancelMakeUp_removesTheMakeUpLesson() {
        JsonObject missed = addLesson(7905);
        long past = System.currentTimeMillis() - 48 * HOUR;
        missed.addProperty("startTime", past);
        missed.addProperty("endTime", past + HOUR);
        missed.addProperty("vacated", true);
        missed.addProperty("madeUp", true);
        other = missed.deepCopy();
        other.remove("vacated");
        other.remove("madeUp");
        moveSoon(other, 7915, "madeUpFrom", from(missed));
        server.store().list("courseSchedule").add(other);
        server.store().section("scheduleQuota").getAsJsonObject("1001").addProperty("makeUp", 0);
        CourseTableListActivity page = openOnDayOf(other);
        assertEquals("取消补课", button(page, R.id.btn_1).getText().toString());

        button(page, R.id.btn_1).performClick();
        Dialog ask = shown(CustomDialog.class);
        assertEquals("您是否确定取消当前补课？", ((TextView) ask.findViewById(org.cocos2d.demo.R.id.customDialogTitle)).getText().toString());
        ask.findViewById(org.cocos2d.demo.R.id.confirmBtn).performClick();
        HomeTest.idleUntil(() -> !missed.has("madeUp") && page.rootCancelLeave.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.rootCancelLeave.getVisibility());
        assertFalse(server.store().list("courseSchedule").contains(other));
        assertEquals(1, server.store().section("scheduleQuota").getAsJsonObject("1001").get("makeUp").getAsInt());
    }
}
