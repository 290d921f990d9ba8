package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.welcome.PrivacyActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.StandInServer;

/** A1 one-click carrier login: no carrier answers here, so the login judge falls back to the phone login page. */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginTest {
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

    /** The first run's consent is part of this path: none before, none left after. */
    @Before
    @After
    public void clearConsent() {
        SpHelper.getInstance().remove("agree_privacy");
        StartTest.actAsSystem();
    }

    /** A1: first run, consent given → one-click login can't reach the carrier → login page (going home after). */
    @Test
    public void firstRun_carrierUnreachable_opensLoginPageThatGoesHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                HomeTest.started(PrivacyActivity.class)).setup().get();
        privacy.findViewById(R.id.confirmBtn).performClick();
        HomeTest.idleUntil(() -> server.served.contains("GET kids/resources/api/banner/login/appointClose"));

        Intent loginIntent = HomeTest.started(LoginActivity.class);
        assertTrue(loginIntent.getBooleanExtra("is_go_home_key", false));
        assertTrue(splash.get().isFinishing());

        // the login page the user lands on: code login; closing it goes on to the main page
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        assertEquals(login.getString(R.string.welcome_join_juvenile),
                ((android.widget.TextView) login.findViewById(R.id.login_top_title)).getText().toString());
        login.findViewById(R.id.login_toolbar).findViewById(R.id.leftText).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
