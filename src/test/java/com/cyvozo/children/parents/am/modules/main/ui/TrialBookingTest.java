package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** T1 book a free trial lesson (grade pick, time, booking → success page), T3 booking history; user 1001 (grade G2). */
@RunWith(RobolectricTestRunner.class)
public class TrialBookingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting(); // read at the Application's start, before this server ran
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        StartTest.actAsSystem();
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
        SpHelper.getInstance().remove("sp_hide_keep_user_dialog");
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    private int bookingsOf1001() {
        int n = 0;
        for (JsonElement e : server.store().list("appointments")) {
            n += e.getAsJsonObject().get("userId").getAsLong() == 1001 ? 1 : 0;
        }
        return n;
    }

    private FreeCourseActivity openBookingPage() {
        FreeCourseActivity page = Robolectric.buildActivity(FreeCourseActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> server.served.contains("GET kidsApi/dict/gradeSubject"));
        HomeTest.idleUntil(this::waited);
        return page;
    }

    private int ticks;

    /** A few more turns of the looper after the last answer. */
    private boolean waited() {
        return ++ticks % 10 == 0;
    }

    private void pickFirstOpenTime(FreeCourseActivity page) {
        if (!pickOpenTime(page)) {
            // late in the day every slot of today is past: tomorrow's are all open
            RecyclerView days = page.findViewById(R.id.recyclerview_course_day);
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            days.layout(0, 0, 1080, days.getMeasuredHeight());
            days.getChildAt(1).findViewById(R.id.ll_date).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (!pickOpenTime(page)) {
                throw new AssertionError("no open time slot today or tomorrow");
            }
        }
    }

    private boolean pickOpenTime(FreeCourseActivity page) {
        RecyclerView times = page.findViewById(R.id.recyclerview_course_time);
        times.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        times.layout(0, 0, 1080, times.getMeasuredHeight());
        for (int i = 0; i < times.getChildCount(); i++) {
            View slot = times.getChildAt(i);
            if (((TextView) slot.findViewById(R.id.tv_time)).isEnabled()) {
                slot.performClick();
                return true;
            }
        }
        return false;
    }

    @Test
    public void bookTrialLesson_forTheFixedGrade_opensTheSuccessPageAndStoresTheBooking() {
        FreeCourseActivity page = openBookingPage();
        assertEquals("Lily", ((EditText) page.findViewById(R.id.et_name)).getText().toString());

        page.findViewById(R.id.choose_subject).performClick();
        HomeTest.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("SelectClassDialog") != null);
        DialogFragment grades = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SelectClassDialog");
        grades.getView().findViewById(R.id.btn_submit).performClick();
        // the user's grade is fixed (G2): the only grade offered, with its first subject
        assertEquals("Grade 2  Maths", ((TextView) page.findViewById(R.id.choose_subject)).getText().toString());

        pickFirstOpenTime(page);
        int before = bookingsOf1001();
        page.findViewById(R.id.get_free).performClick();
        HomeTest.idleUntil(() -> bookingsOf1001() > before && page.isFinishing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReserveSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before + 1, bookingsOf1001());
        JsonObject booking = server.store().list("appointments").get(server.store().list("appointments").size() - 1).getAsJsonObject();
        assertEquals("Maths", booking.get("appointSubject").getAsString());
        assertTrue(booking.get("expectLessonTime").getAsString().startsWith("期望上课时间: "));
    }

    /** The booking asks for the picked slot's start: the slot 15:00-16:00 is asked for at 15:00. */
    @Test
    public void bookTrialLesson_asksForTheStartOfThePickedSlot() {
        FreeCourseActivity page = openBookingPage();
        page.findViewById(R.id.choose_subject).performClick();
        HomeTest.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("SelectClassDialog") != null);
        ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("SelectClassDialog")).getView().findViewById(R.id.btn_submit).performClick();
        pickFirstOpenTime(page);
        RecyclerView times = page.findViewById(R.id.recyclerview_course_time);
        String slot = ""; // the first open one, which pickFirstOpenTime picked
        for (int i = times.getChildCount() - 1; i >= 0; i--) {
            TextView time = times.getChildAt(i).findViewById(R.id.tv_time);
            slot = time.isEnabled() ? time.getText().toString() : slot;
        }
        int before = bookingsOf1001();
        page.findViewById(R.id.get_free).performClick();
        HomeTest.idleUntil(() -> bookingsOf1001() > before);

        String asked = server.store().list("appointments").get(server.store().list("appointments").size() - 1)
                .getAsJsonObject().get("expectLessonTime").getAsString();
        assertEquals(slot.split("-")[0], asked.substring(asked.lastIndexOf(' ') + 1));
    }

    @Test
    public void bookTrialLesson_withAOneLetterName_isRefusedWithoutARequest() {
        FreeCourseActivity page = openBookingPage();
        ((EditText) page.findViewById(R.id.et_name)).setText("A");

        page.findViewById(R.id.get_free).performClick();
        HomeTest.idleUntil(this::waited);

        assertFalse(server.served.contains("POST kidsApi/user/supplyStudent"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void bookingHistory_listsTheUsersBookings() {
        ReserveCourseHistoryActivity history = Robolectric.buildActivity(ReserveCourseHistoryActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> !history.adapter.getData().isEmpty());

        assertEquals(1, history.adapter.getData().size());
        assertEquals("Maths", history.adapter.getData().get(0).getAppointSubject());
    }

    /** T2: the booking success page shows the booked subject and the tips from the server. */
    @Test
    public void bookingSuccessPage_showsTheBookedSubjectAndTips() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveSuccessActivity.class);
        intent.putExtra("is_close_show", true);
        ReserveSuccessActivity success = Robolectric.buildActivity(ReserveSuccessActivity.class, intent).setup().get();
        TextView first = success.findViewById(R.id.tvDesc);
        HomeTest.idleUntil(() -> first.getText().toString().startsWith("已预约"));

        assertEquals("已预约Maths试听课", first.getText().toString());
        assertEquals("The class teacher will call you within a day", ((TextView) success.findViewById(R.id.tvDesc2)).getText().toString());
    }

    /** T2: the other success page (no caller) sends the user back home with a refresh of the home feed. */
    @Test
    public void reserveCourseSuccessPage_buttonReturnsHomeAndAsksForARefresh() {
        HomeRefreshWatcher watcher = new HomeRefreshWatcher();
        org.greenrobot.eventbus.EventBus.getDefault().register(watcher);
        ReserveCourseSuccessActivity page = Robolectric.buildActivity(ReserveCourseSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReserveCourseSuccessActivity.class)).setup().get();

        page.findViewById(R.id.reserveBtn).performClick();
        HomeTest.idleUntil(this::waited);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(watcher);

        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertTrue(watcher.refresh);
    }

    public static class HomeRefreshWatcher {
        boolean refresh;

        @org.greenrobot.eventbus.Subscribe
        public void on(com.cyvozo.children.parents.am.event.HomeRefreshEvent event) {
            refresh = event.isRefresh();
        }
    }
}
