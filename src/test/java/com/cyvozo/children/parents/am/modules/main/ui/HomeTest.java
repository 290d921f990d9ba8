package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.widget.tabbar.TabItem;
import com.cyvozo.children.parents.am.widget.toast.CustomTipView;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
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

import java.time.Duration;

import backend.StandInServer;

/** Home tab (H1 feed, H5 message badge and counts) of the seeded user 1001 (unpaid, two lessons, a banner, an activity). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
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

    /** Signed in as the seed's user 1001, stored the way LoginHelper stores a user. */
    public static void signIn() {
        UserInfo user = new UserInfo();
        user.setUserId(1001);
        user.setName("Lily");
        user.setAccessToken("seed-token-1001");
        UserInfoHelper.saveUserInfo(user);
        ZmChildParentsApplication.getAppComponent().getHeaderStore().putHeader("accessToken", "seed-token-1001");
    }

    public static void signOut() {
        SpHelper.getInstance().remove("user_info");
        SpHelper.getInstance().remove("activityInform");
        SpHelper.getInstance().remove("activityReadId"); // the activity pop-up's once-a-day marks
        SpHelper.getInstance().remove("sp_date_promotion_key");
        ZmChildParentsApplication.getAppComponent().getHeaderStore().removeHeader("accessToken");
    }

    @Before
    public void setUp() {
        StartTest.actAsSystem();
        // the tracker config the launch task would register (no trackers: events go nowhere)
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        signIn();
    }

    @After
    public void tearDown() {
        signOut();
    }

    /**
     * Idles the main looper (and lets the network threads run) at least once, then until the condition holds or
     * 30 s of wall time pass (CI runs a JVM per core). (ButterKnife turns its clicks back on from a posted message; a
     * test that leaves it queued leaves every later click in the JVM dead.)
     */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.nanoTime() + 30_000_000_000L;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (!done.getAsBoolean() && System.nanoTime() < end);
    }

    /** The next activity started for the given class (other started intents are skipped). */
    public static Intent started(Class<?> activity) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(activity.getSimpleName() + " was not started");
    }

    static HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // the feed is shown (the view's content state), then the notices it asks for are counted
        idleUntil(() -> !home.latelyLessons.isEmpty() && home.userMessageCount.getText().toString().matches("\\d+"));
        return home;
    }

    @Test
    public void homeFeed_showsTheUsersLessonsAndBanner() {
        HomeFragment home = openHome();

        assertTrue(server.served.toString(), server.served.contains("POST kidsApi/index"));
        assertEquals(server.served.toString() + home.userMessageCount.getText(), 2, home.latelyLessons.size());
        assertEquals(2, home.latelyLessons.size());
        assertEquals("L-501", home.latelyLessons.get(0).getLessonUID());
        assertEquals(1, home.indexBannerUrls.size());
        assertEquals(View.VISIBLE, home.headerViewHolder.latestCourseLayout.getVisibility());
        assertEquals(View.GONE, home.headerViewHolder.viewPager2NewUser.getVisibility());
    }

    @Test
    public void messageBadge_sumsServerCountsAndUnreadActivities_andOpensMessagesWithTheCounts() {
        HomeFragment home = openHome();

        // 2 unread lessons + 1 unevaluated + 1 unread activity + 0 exchanges
        assertEquals("4", home.userMessageCount.getText().toString());

        home.userMessage.performClick();
        Intent next = started(MessageActivity.class);
        assertEquals(2, next.getIntExtra("count1", -1));
        assertEquals(1, next.getIntExtra("count2", -1));
        assertEquals(1, next.getIntExtra("count3", -1));
        assertEquals(0, next.getIntExtra("count4", -1));
    }

    /** H2: the unpaid user's toolbar sign button opens the task centre page (no caller of signIn exists). */
    @Test
    public void dailySignIn_opensTheTaskCentrePageAndReloadsTheFeed() {
        HomeFragment home = openHome();
        long loads = server.served.stream().filter("POST kidsApi/index"::equals).count();

        home.userSign.performClick();
        idleUntil(() -> server.served.stream().filter("POST kidsApi/index"::equals).count() > loads);

        Intent next = started(WebPageActivity.class);
        assertEquals("https://kids-active.example/taskCenter", next.getStringExtra("linkUrl"));
    }

    /** H3: the running activity pops up once (image dialog); tapping its image opens the activity's link. */
    @Test
    public void activityPopup_showsTheActivityOnce_andOpensItsLink() {
        HomeFragment home = openHome();
        idleUntil(() -> home.getChildFragmentManager().findFragmentByTag("activityDialog") != null);
        androidx.fragment.app.DialogFragment popup =
                (androidx.fragment.app.DialogFragment) home.getChildFragmentManager().findFragmentByTag("activityDialog");
        assertTrue(server.served.contains("POST kids/resources/api/activity/getActivities"));
        assertEquals(71L, SpHelper.getInstance().getLong("activityReadId", 0L));

        popup.getDialog().findViewById(R.id.activityImg).performClick();
        idleUntil(() -> home.getChildFragmentManager().findFragmentByTag("activityDialog") == null);

        started(MessageActivity.class); // the activity's link, zmkp://messageCenter
        assertEquals("3", home.userMessageCount.getText().toString()); // the activity counts as read
    }

    /** H8: the trial tip above the tabs is Home's: logging in to book opens the free course, a study tip the trial tab. */
    @Test
    public void trialTip_opensTheFreeCourseOrTheTrialTab_andHidesAfterATap() {
        HomeFragment home = openHome();
        MainActivity main = (MainActivity) home.getActivity();
        CustomTipView tip = home.tipView;
        assertSame(main.findViewById(R.id.testlesson_tipView), tip);
        assertEquals(View.GONE, tip.getVisibility());

        tip.setStatus(CustomTipView.Status.LOGIN);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        started(FreeCourseActivity.class);
        assertEquals(View.GONE, tip.getVisibility());

        tip.setStatus(CustomTipView.Status.PRESTUDY);
        tip.performClick();
        assertTrue(((TabItem) main.findViewById(R.id.ti_test_course)).getActive());
        assertEquals(CustomTipView.Status.NONE, tip.getStatus());
    }
}
