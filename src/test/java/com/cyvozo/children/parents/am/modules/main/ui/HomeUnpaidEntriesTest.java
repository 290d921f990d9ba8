package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.function.Predicate;

import backend.StandInServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Home tab of the unpaid user 1001 with lessons changed per test: lesson cards' join (H6), free-trial entry (H8), env switch (H12). */
@RunWith(RobolectricTestRunner.class)
public class HomeUnpaidEntriesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        StartTest.actAsSystem();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
        for (String key : new String[]{"host_config", "activityReadId", "sp_date_promotion_key"}) {
            SpHelper.getInstance().remove(key);
        }
        RxJavaPlugins.reset();
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    /** The user's lessons become the given one (an AI lesson, type 3, due today in the given seconds) alone. */
    private void onlyAiLessonDueIn(int seconds) {
        JsonObject ai = new JsonObject();
        ai.addProperty("userId", 1001);
        ai.addProperty("courseId", 503);
        ai.addProperty("courseUid", "L-503");
        ai.addProperty("type", 3);
        ai.addProperty("subjectName", "AI Maths");
        ai.addProperty("startTime", System.currentTimeMillis() + seconds * 1000L);
        ai.addProperty("countdownDays", 0);
        ai.addProperty("countdownSeconds", seconds);
        JsonArray lessons = new JsonArray();
        lessons.add(ai);
        server.store().put("lessons", lessons);
    }

    private HomeFragment openHome(Predicate<HomeFragment> shown) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        HomeTest.idleUntil(() -> shown.test(home));
        return home;
    }

    /** The text of the latest toast (the app's ToastUtils shows its own view). */
    private static String lastToast() {
        HomeTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        android.widget.TextView text = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static View firstLessonCard(HomeFragment home) {
        ViewPager cards = home.headerViewHolder.viewpagerlatelyCourse;
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 600);
        return cards.findViewById(0);
    }

    /** H6: an AI lesson due in 5 minutes has an active join button; a tap hands the lesson to the AI join sheet. */
    @Test
    public void lessonCard_joinOfAnAiLessonDueNow_opensTheJoinSheet() {
        onlyAiLessonDueIn(300);
        HomeFragment home = openHome(h -> !h.latelyLessons.isEmpty());
        View join = firstLessonCard(home).findViewById(R.id.clClass);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertTrue(join.isSelected());

        join.performClick();
        HomeTest.idleUntil(() -> true);

        assertNotNull(home.getChildFragmentManager().findFragmentByTag("baseJoinFragment"));
    }

    /** H6 rule: an AI lesson due in 15 minutes is not open yet; a tap says so and hands nothing on. */
    @Test
    public void lessonCard_joinBeforeTheLessonOpens_isRefused() {
        onlyAiLessonDueIn(900);
        HomeFragment home = openHome(h -> !h.latelyLessons.isEmpty());
        View join = firstLessonCard(home).findViewById(R.id.clClass);

        join.performClick();

        assertEquals("课程未开始", lastToast());
        assertNull(home.getChildFragmentManager().findFragmentByTag("baseJoinFragment"));
    }

    /** H8: a signed-in user without lessons sees the new-user entries; "how to book" opens the free-trial booking page. */
    @Test
    public void freeTrialEntry_withoutLessons_opensTheBookingPage() {
        server.store().put("lessons", new JsonArray());
        HomeFragment home = openHome(h -> h.headerViewHolder.viewPager2NewUser.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.headerViewHolder.tvFreeCourse.getVisibility());
        assertEquals("zmkp://appoint", home.freeReceiveAdapter.getData().get(0).getLink()); // the store's new-user banner
        assertEquals(home.getString(R.string.how_to_make_an_appointment), home.headerViewHolder.tvTopLeftUnpaid.getText().toString());

        home.headerViewHolder.tvTopLeftUnpaid.performClick();

        assertEquals("", HomeTest.started(FreeCourseActivity.class).getStringExtra(FreeCourseActivity.INTENT_APPOINT_CODE));
    }

    /** The child has no booking, and the store offers the free course that opens zmkp://appoint. */
    private void offerTheFreeCourse() {
        server.store().put("appointments", new JsonArray());
        JsonObject offer = new JsonObject();
        offer.addProperty("image", "file:///android_asset/ad_splash.png");
        offer.addProperty("link", "zmkp://appoint");
        offer.addProperty("audience", "unpaid");
        server.store().list("appointPopupBanners").add(offer);
    }

    /** H8: a child not yet booked is offered the free course once a day, with the store's offer; H4: its picture (300dp wide) opens the offer's link. */
    @Test
    public void freeCourseOffer_showsForAChildNotBooked() {
        offerTheFreeCourse();
        try {
            HomeFragment home = openHome(h -> h.getChildFragmentManager().findFragmentByTag("FreeCourse") != null);
            View picture = ((androidx.fragment.app.DialogFragment) home.getChildFragmentManager().findFragmentByTag("FreeCourse"))
                    .getDialog().findViewById(R.id.iv_free_course);
            HomeTest.idleUntil(() -> picture.getWidth() > 0);
            assertEquals(300, Math.round(picture.getWidth() / picture.getResources().getDisplayMetrics().density));

            picture.performClick();

            assertNotNull(HomeTest.started(FreeCourseActivity.class));
        } finally {
            SpHelper.getInstance().remove("sp_show_free_course_key");
        }
    }

    /** H8: the offer that shows when the screen is rebuilt (a rotation) comes back, and its picture still opens the offer's link. */
    @Test
    public void freeCourseOffer_survivesRecreate() {
        offerTheFreeCourse();
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            HomeTest.idleUntil(() -> freeCourseOffer(main.get()) != null);

            main.recreate();
            HomeTest.idleUntil(() -> freeCourseOffer(main.get()).getDialog() != null);
            freeCourseOffer(main.get()).getDialog().findViewById(R.id.iv_free_course).performClick();

            assertNotNull(HomeTest.started(FreeCourseActivity.class));
        } finally {
            SpHelper.getInstance().remove("sp_show_free_course_key");
        }
    }

    private static androidx.fragment.app.DialogFragment freeCourseOffer(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        return (androidx.fragment.app.DialogFragment) home.getChildFragmentManager().findFragmentByTag("FreeCourse");
    }

    /** H12: the env switch dialog (no caller in the app) stores the chosen host, 1..3, for the next start. */
    @Test
    public void envSwitchDialog_storesTheChosenHost() throws Exception {
        TestScheduler held = new TestScheduler(); // the process kill that follows waits on this clock, which never moves
        RxJavaPlugins.setComputationSchedulerHandler(s -> held);
        HomeFragment home = openHome(h -> !h.latelyLessons.isEmpty());
        Method show = HomeFragment.class.getDeclaredMethod("showEnvSwitchDialog", View.class);
        show.setAccessible(true);
        show.invoke(home, (View) null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView envs = dialog.getListView();
        assertEquals(3, envs.getAdapter().getCount());

        envs.performItemClick(envs.getAdapter().getView(0, null, envs), 0, 0);
        HomeTest.idleUntil(() -> true);

        assertEquals(1, SpHelper.getInstance().getInt("host_config", 0));
        assertEquals("切换为 测试环境", lastToast());
        // under the stand-in every host stays on this machine: the next load still reaches it
        long loads = server.served.stream().filter("POST kidsApi/index"::equals).count();
        home.loadData(false);
        HomeTest.idleUntil(() -> server.served.stream().filter("POST kidsApi/index"::equals).count() > loads);
        assertEquals(loads + 1, server.served.stream().filter("POST kidsApi/index"::equals).count());
    }

    /**
     * H2 rule: the data source's daily sign-in (getSignInfo; the home's buttons open the task centre instead) shows the
     * 7-day strip in the sign dialog; a second sign-in on the same day is refused by the server.
     */
    @Test
    public void signIn_twiceOnOneDay_showsTheStripThenIsRefused() {
        HomeFragment home = openHome(h -> !h.latelyLessons.isEmpty());
        com.cyvozo.children.parents.am.modules.main.model.HomeDetailModel source = new com.cyvozo.children.parents.am.modules.main.model.HomeDetailModel(
                com.cyvozo.children.parents.aidl.ZmChildParentsApplication.getAppComponent().getKidsApiService());
        java.util.List<String> refused = new java.util.ArrayList<>();
        class Sign extends com.cyvozo.children.parents.am.api.ResponseObserver<com.cyvozo.children.parents.aidl.api.bean.SignBean> {
            @Override
            protected void onSuccess(com.cyvozo.children.parents.aidl.api.bean.SignBean bean) {
                home.showSign(bean);
            }

            @Override
            protected void onFailure(Throwable error, boolean isNetWorkError) {
                refused.add(error.getMessage());
            }
        }

        source.getSignInfo().subscribe(new Sign());
        HomeTest.idleUntil(() -> home.getChildFragmentManager().findFragmentByTag("signDialog") != null);
        View strip = home.signDialog.getDialog().findViewById(R.id.signDate1).getRootView();
        assertEquals("+10 彩虹币", ((android.widget.TextView) strip.findViewById(R.id.signRainbowCoin)).getText().toString());
        assertEquals(home.getString(R.string.today), ((android.widget.TextView) strip.findViewById(R.id.signDate1)).getText().toString());

        source.getSignInfo().subscribe(new Sign());
        HomeTest.idleUntil(() -> !refused.isEmpty());

        assertEquals("今天已经签到过了", refused.get(0));
    }
}
