package com.cyvozo.children.parents.am.login.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.lesson.ui.LessonTabFragment;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.children.parents.launch.ZMTrackTask;

import kotlin.UninitializedPropertyAccessException;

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

/** S4 login gate: a login-only action waits behind LoginJudgeAction until the user has signed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJudgeActionTest {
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
        try {
            ZMTrack.getInstance().getTrackerConfig(); // the launch task's tracker (a login reports to it), once per JVM
        } catch (UninitializedPropertyAccessException notYet) {
            new ZMTrackTask().run();
        }
        StartTest.actAsSystem();
    }

    /** The gate blocks further prompts (a static flag) until its 10 s fallback: let it run. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.clear();
    }

    private static Fragment lessonTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonTabFragment) {
                return f;
            }
        }
        return null;
    }

    /** S4: signed out, the lesson tab opens the login judge and the login page; after sign-in the tab opens. */
    @Test
    public void lessonTab_waitsForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        SignedIn.idle();

        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("loginJudgeFragment"));
        Intent login = HomeTest.started(LoginActivity.class);
        assertEquals("study_login", login.getStringExtra("target_page_to_login_page"));
        assertEquals(0, login.getIntExtra("position", -1)); // the tab to return to: home
        assertFalse(login.getBooleanExtra(LoginActivity.KEY_INTENT_BUTTON_BACK, true));
        assertNull(lessonTab(main));

        SignedIn.as(server, 1001);
        ActionDispatcher.getInstance().doCall(); // what the login page does after a successful login
        assertNotNull(lessonTab(main));
    }
}
