package com.cyvozo.children.parents.am.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MessageDetailActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.my.ui.ExchangeManagerActivity;
import com.cyvozo.children.parents.am.modules.my.ui.MyFragment;
import com.cyvozo.children.parents.am.modules.my.ui.ParentActivity;
import com.cyvozo.children.parents.am.modules.parentclass.detail.ParentClassDetailActivity;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonContainerFragment;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse;

import org.greenrobot.eventbus.EventBus;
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

/** S6 tab switch by a deep link and S7 the app-link table, for a signed-in parent with the main screen open. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTargetsTest {
    private static StandInServer server;
    private MainActivity main;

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
    public void openMain() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        SignedIn.idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the home tab opened on its own
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        SignedIn.clear();
    }

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** S6: a push's zmkp://mine switches the open main screen to the Mine tab, zmkp://tab/evaluation to the trial one. */
    @Test
    public void tabLinks_switchTheOpenMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkRouter.route(app, "zmkp://mine", "", null);
        SignedIn.idle();
        assertNotNull(shown(MyFragment.class));

        DeepLinkRouter.route(app, "zmkp://tab/evaluation", "", null);
        SignedIn.idle();
        assertNotNull(shown(TestLessonContainerFragment.class));
        assertEquals(null, shown(MyFragment.class));
    }

    /** S6 rule: an app link of no known page changes no tab and opens nothing. */
    @Test
    public void unknownAppLink_keepsTheTab() {
        DeepLinkRouter.route(RuntimeEnvironment.getApplication(), "zmkp://noSuchPage", "", null);
        SignedIn.idle();
        assertEquals(null, shown(MyFragment.class));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent opened(String link) {
        DeepLinkRouter.route(RuntimeEnvironment.getApplication(), link, "", null);
        SignedIn.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** S7: each page link of the table opens its screen (message links with their message type and push mark). */
    @Test
    public void pageLinks_openTheirScreens() {
        Object[][] table = {
                {"zmkp://preTest", TestCenterActivity.class},
                {"zmkp://parentInformation", ParentActivity.class},
                {"zmkp://addressManager", AddressManagerListActivity.class},
                {"zmkp://exchangeManage", ExchangeManagerActivity.class},
                {"zmkp://myVideos", VideoSquareShotStatusActivity.class},
                {"zmkp://appoint", FreeCourseActivity.class},
        };
        for (Object[] row : table) {
            Intent started = opened((String) row[0]);
            assertNotNull((String) row[0], started);
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        Intent course = opened("zmkp://courseMessage");
        assertEquals(MessageDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(0, course.getIntExtra("type", -1));
        assertTrue(course.getBooleanExtra(DeepLinkRouter.FROM_MESSAGE_PUSH, false));
        assertEquals(3, opened("zmkp://otherMessage").getIntExtra("type", -1));
    }

    /** S7: a parent class link (RoutingMather) asks the stand-in for the class, then opens its detail. */
    @Test
    public void parentClassLink_opensTheClassDetail() {
        DeepLinkRouter.route(main, "zmkp://parentsClassDetail?productId=7001&viewNumber=5", "", null);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/record/lessons/api/parent/lesson/product/detail"));
        SignedIn.idle();

        Intent detail = HomeTest.started(ParentClassDetailActivity.class);
        CourseDetailResponse course = detail.getParcelableExtra(ParentClassDetailActivity.INTENT_EXTRA_COURSE_DETAIL);
        assertEquals(Long.valueOf(7001), course.getProductId());
        assertEquals(5, detail.getIntExtra("intent_extra_view_count", 0));
        assertFalse(main.isFinishing());
    }

    /** S7: a parent class link whose view count is left blank opens the detail with the count 0. */
    @Test
    public void parentClassLink_blankViewNumber_opensTheClassDetail() {
        server.served.clear();
        DeepLinkRouter.route(main, "zmkp://parentsClassDetail?productId=7001&viewNumber=", "", null);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/record/lessons/api/parent/lesson/product/detail"));
        SignedIn.idle();

        Intent detail = HomeTest.started(ParentClassDetailActivity.class);
        assertEquals(0, detail.getIntExtra("intent_extra_view_count", -1));
    }
}
