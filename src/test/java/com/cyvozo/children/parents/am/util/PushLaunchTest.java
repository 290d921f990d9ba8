package com.cyvozo.children.parents.am.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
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

import java.util.HashMap;
import java.util.Map;

import backend.StandInServer;

/** S8: a push's link opens through PushHelper.launchForPush (the app installed under the id the code checks). */
@RunWith(RobolectricTestRunner.class)
public class PushLaunchTest {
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
        Application app = RuntimeEnvironment.getApplication();
        StartTest.actAsSystem();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(app));
    }

    @After
    public void tearDown() {
        PushHelper.isAppVisible = false;
        PushHelper.pendingPushParams = null;
    }

    private static StringMapHolder push(String link, String title) {
        Map<String, String> map = new HashMap<>();
        map.put(PushHelper.LINK_URL, link);
        map.put(PushHelper.LINK_TITLE, title);
        StringMapHolder holder = new StringMapHolder();
        holder.setMap(map);
        return holder;
    }

    /** S8: the app not shown, the push starts the splash; the main screen then opens the push's link. */
    @Test
    public void pushWhileClosed_startsTheApp_thenOpensTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        PushHelper.launchForPush(app, push("https://example.invalid/h5/notice.html?id=9", "通知"));

        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Robolectric.buildActivity(MainActivity.class, new Intent()).setup(); // where the splash leads
        Intent page = HomeTest.started(WebPageActivity.class);
        assertEquals("https://example.invalid/h5/notice.html?id=9", page.getStringExtra("linkUrl"));
        assertEquals("通知", page.getStringExtra("linkTitle"));
        assertEquals(null, PushHelper.pendingPushParams);
    }

    /** S8: with the main screen shown, the push's link opens at once. */
    @Test
    public void pushWhileShown_opensTheLinkAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen itself started
        }

        PushHelper.launchForPush(app, push("zmkp://parentsVideos", ""));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ParentClassListActivity.class.getName(), next.getComponent().getClassName());
    }
}
