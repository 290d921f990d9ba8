package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.toptechs.libaction.action.ActionDispatcher;
import com.cyvozo.children.parents.am.modules.welcome.PrivacyActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.modules.welcome.onelogin.OneLoginUtils;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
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

/**
 * A1 one-click carrier login on the first run: without a carrier the login judge falls back to the phone login page;
 * with a carrier that vouches for the phone's number (a token of the stand-in's "carrierTokens") the gateway signs
 * that number in.
 */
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

    /** The first run's consent is part of this path: none before, none left after; no sign-in left either. */
    @Before
    @After
    public void clearConsent() {
        SpHelper.getInstance().remove("agree_privacy");
        System.clearProperty(OneLoginUtils.CARRIER_TOKEN_PROPERTY);
        SignedIn.clear();
        for (String key : new String[]{"sp_accounts_logined", "sp_has_logon_key", "sp_hide_keep_user_dialog",
                "sp_token_refresh_date"}) {
            SpHelper.getInstance().remove(key);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the login gate's 10 s fallback
        ActionDispatcher.getInstance().clear(); // as the login judge's onDestroy does
        StartTest.actAsSystem();
    }

    /** Splash, then the privacy dialog agreed to: the login judge starts one-click login. */
    private static ActivityController<SplashActivity> agreeOnFirstRun() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                HomeTest.started(PrivacyActivity.class)).setup().get();
        privacy.findViewById(R.id.confirmBtn).performClick();
        return splash;
    }

    /** A1: the carrier vouches for a number without account → signed up and in → free-course page (then home). */
    @Test
    public void carrierToken_newNumber_signsUpAndOpensFreeCourse() {
        System.setProperty(OneLoginUtils.CARRIER_TOKEN_PROPERTY, "carrier-token-new");
        ActivityController<SplashActivity> splash = agreeOnFirstRun();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/user/api/identity/oneLogin"));
        SignedIn.idle();

        JsonObject stored = server.store().userByAccount("13900000055");
        assertEquals("13900000055", UserInfoHelper.getCurrentUser().getAccount());
        assertEquals(stored.get("accessToken").getAsString(), UserInfoHelper.getCurrentUser().getAccessToken());
        Intent free = HomeTest.started(FreeCourseActivity.class);
        assertTrue(free.getBooleanExtra("is_go_home_key", false));
        assertTrue(splash.get().isFinishing());
    }

    /** A1: the carrier vouches for a paying parent's number → that account signs in → main page. */
    @Test
    public void carrierToken_paidAccount_opensMain() {
        System.setProperty(OneLoginUtils.CARRIER_TOKEN_PROPERTY, "carrier-token-tom");
        agreeOnFirstRun();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/user/api/identity/oneLogin"));
        SignedIn.idle();

        assertEquals(1002L, UserInfoHelper.getCurrentUser().getUserId());
        assertTrue(HomeTest.started(MainActivity.class).getBooleanExtra("is_go_home_key", false));
    }

    /** A1: a carrier token the gateway doesn't accept (used up) → the code's own notice, then the login page. */
    @Test
    public void carrierToken_refused_switchesToLoginPage() {
        System.setProperty(OneLoginUtils.CARRIER_TOKEN_PROPERTY, "carrier-token-spent");
        agreeOnFirstRun();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/user/api/identity/oneLogin"));
        SignedIn.idle();

        assertEquals("号码认证延迟\n已经帮您切换登录方式", RetrievePwdTest.lastToast());
        assertNull(UserInfoHelper.getCurrentUser().getAccessToken());
        assertTrue(HomeTest.started(LoginActivity.class).getBooleanExtra("is_go_home_key", false));
    }

    /** A1: first run, consent given → one-click login can't reach the carrier → login page (going home after). */
    @Test
    public void firstRun_carrierUnreachable_opensLoginPageThatGoesHome() {
        ActivityController<SplashActivity> splash = agreeOnFirstRun();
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
