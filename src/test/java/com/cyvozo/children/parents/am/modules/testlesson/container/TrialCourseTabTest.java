package com.cyvozo.children.parents.am.modules.testlesson.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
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

import java.time.Duration;

import backend.StandInServer;

/** T4: a signed-out visitor opens the trial-course tab and sees the course page the server names. */
@RunWith(RobolectricTestRunner.class)
public class TrialCourseTabTest {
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
        // the tabs report page views to the tracker, which the app's launch sets up
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()).addAgent("app-1", "secret", null));
        StartTest.actAsSystem();
    }

    /**
     * A signed-out visitor's home tab asks for login; LoginJudgeAction blocks further prompts (a static flag) until
     * its 10 s fallback runs: let it run here, so later tests in this JVM can prompt again.
     */
    @After
    public void letLoginPromptReset() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    }

    /** The tracker was set up for this test only: leave it as unset as the next test expects (no launch tasks ran). */
    @org.junit.After
    public void unsetTracker() throws Exception {
        for (String name : new String[] {"config", "configMap"}) {
            java.lang.reflect.Field f = ZMTrack.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(ZMTrack.getInstance(), null);
        }
    }

    @Test
    public void signedOut_showsCoursePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_test_course).performClick();
        Fragment web = null;
        for (int i = 0; i < 100 && web == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TestLessonContainerFragment) {
                    web = f.getChildFragmentManager().findFragmentByTag("WebPageFragment2");
                }
            }
        }
        assertNotNull(web);
        assertEquals("https://example.invalid/h5/trial-course.html", web.requireArguments().getString("linkUrl"));
    }
}
