package com.cyvozo.children.parents.am.modules.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.crypto.RsaUtils;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;


import com.cyvozo.children.parents.launch.ZMTrackTask;
import com.cyvozo.track.event.ZMTrack;

import kotlin.UninitializedPropertyAccessException;

import backend.AccountHandlers;
import backend.StandInServer;

/** A4 password login: the RSA-sealed password goes to the stand-in, the user is stored, an unbooked user goes to the free course. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        System.setProperty(RsaUtils.PUBLIC_KEY_PROPERTY, AccountHandlers.publicKey());
    }

    /** The tracker the launch tasks set up once consent stands (LoginHelper reports the login to it). */
    @Before
    public void startTracker() {
        try {
            ZMTrack.getInstance().getTrackerConfig(); // set up once per process (its init runs once)
        } catch (UninitializedPropertyAccessException notYet) {
            new ZMTrackTask().run();
        }
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        System.clearProperty(RsaUtils.PUBLIC_KEY_PROPERTY);
        server.stop();
    }

    @After
    public void clearStore() {
        for (String key : new String[]{"user_info", "user_local_login", "sp_accounts_logined", "sp_has_logon_key",
                "sp_first_password_login_key", "sp_first_click_verify_code_key"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    /** Opens a page; each page a test opens is closed after it, so no window of it is laid out in the next test. */
    private static <T extends android.app.Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closePages() {
        closeOpened();
    }

    /** Closes the pages opened here, also those another test class opened through codeSignUp. */
    public static void closeOpened() {
        for (ActivityController<?> page : opened) {
            page.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Waits until the code for the number is sent and its input page is up. */
    private static void codeAsked(StandInServer server, LoginActivity activity, String mobile) {
        HomeTest.idleUntil(() -> server.store().section("smsCodes").has(mobile)
                && activity.getSupportFragmentManager().findFragmentByTag("verfiycode") != null
                && activity.getSupportFragmentManager().findFragmentByTag("verfiycode").getView() != null);
    }

    private static LoginActivity passwordLogin(String mobile, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.KEY_INTENT_LOGIN_MODE, LoginActivity.LOGIN_WITH_PWD);
        LoginActivity activity = open(LoginActivity.class, intent);
        ((EditText) activity.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        activity.findViewById(R.id.privacy_check).performClick();
        activity.findViewById(R.id.login_button).performClick();
        // Answered: a signed-in user is sent on, a refused one is told why.
        HomeTest.idleUntil(() -> server.served.contains("POST kids/user/api/identity/login") && (UserInfoHelper.isLoggedIn()
                ? shadowOf(activity).peekNextStartedActivity() != null : RetrievePwdTest.lastToast() != null));
        return activity;
    }

    @Test
    public void passwordLogin_storesUserAndOpensFreeCourse() {
        LoginActivity activity = passwordLogin("13800000001", "parent123");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Lily", next.getStringExtra("name"));
        assertEquals(1001L, UserInfoHelper.getCurrentUser().getUserId());
        assertEquals(server.store().userById(1001).get("accessToken").getAsString(),
                UserInfoHelper.getCurrentUser().getAccessToken());
    }

    /**
     * A4 rule: on the test servers (the env switch's host_config 1, which the app reads at start into ENV_TYPE) a
     * password marked "@ylcs@" is sent without the marker and the device is marked a test account.
     */
    @Test
    public void testServers_markedPassword_signsInAsTestAccount() {
        UrlConfig.ENV_TYPE = 1;
        try {
            LoginActivity activity = passwordLogin("13800000001", "@ylcs@parent123");

            assertEquals(1001L, UserInfoHelper.getCurrentUser().getUserId());
            assertTrue(SpHelper.getInstance().getBoolean("isTestAccount", false));
            assertEquals(FreeCourseActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            UrlConfig.ENV_TYPE = 3;
            SpHelper.getInstance().remove("isTestAccount");
        }
    }

    /** A4/A5 rule: a number signed in here is kept (SP); typed again on a later login page it ticks the privacy box. */
    @Test
    public void signedInNumber_isRememberedAndTicksPrivacy() {
        passwordLogin("13800000001", "parent123");
        HomeTest.idleUntil(UserInfoHelper::isLoggedIn);

        LoginActivity again = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        EditText mobile = again.findViewById(R.id.login_mobile);
        mobile.setText("13900000011");
        assertFalse(again.findViewById(R.id.privacy_check).isSelected());
        mobile.setText("13800000001");
        assertTrue(again.findViewById(R.id.privacy_check).isSelected());
    }

    @Test
    public void wrongPassword_showsServerMessageAndStaysLoggedOut() {
        LoginActivity activity = passwordLogin("13800000001", "wrongpass1");

        assertEquals("账号或密码错误", RetrievePwdTest.lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.served.contains("POST kids/user/api/identity/login"));
        assertTrue(UserInfoHelper.getCurrentUser().getAccessToken() == null
                || UserInfoHelper.getCurrentUser().getAccessToken().isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** A5 rule: a wrong code is refused with the server's message, the boxes are emptied, no account is made. */
    @Test
    public void codeLogin_wrongCode_isRefusedAndCleared() {
        LoginActivity activity = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) activity.findViewById(R.id.login_mobile)).setText("13900000010");
        activity.findViewById(R.id.privacy_check).performClick();
        activity.findViewById(R.id.login_button).performClick();
        codeAsked(server, activity, "13900000010");

        String code = server.store().section("smsCodes").get("13900000010").getAsString();
        String wrong = code.equals("0000") ? "1111" : "0000";
        Fragment input = activity.getSupportFragmentManager().findFragmentByTag("verfiycode");
        ViewGroup boxes = input.getView().findViewById(R.id.login_verifyCode_input);
        for (int i = 0; i < wrong.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(wrong.substring(i, i + 1));
        }
        input.getView().findViewById(R.id.login_button).performClick();
        HomeTest.idleUntil(() -> "验证码错误".equals(RetrievePwdTest.lastToast()));

        assertEquals("验证码错误", RetrievePwdTest.lastToast());
        assertEquals("", ((EditText) boxes.getChildAt(0)).getText().toString());
        assertNull(server.store().userByAccount("13900000010"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Signs a new number up by code on the login page of the first run; returns the page once it sent the user on. */
    public static LoginActivity codeSignUp(StandInServer server, String mobile) {
        LoginActivity activity = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("is_go_home_key", true));
        ((EditText) activity.findViewById(R.id.login_mobile)).setText(mobile);
        activity.findViewById(R.id.privacy_check).performClick();
        activity.findViewById(R.id.login_button).performClick();
        codeAsked(server, activity, mobile);

        String code = server.store().section("smsCodes").get(mobile).getAsString();
        Fragment input = activity.getSupportFragmentManager().findFragmentByTag("verfiycode");
        ViewGroup boxes = input.getView().findViewById(R.id.login_verifyCode_input);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        input.getView().findViewById(R.id.login_button).performClick();
        HomeTest.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /**
     * A5 code login of a new number on the login page of the first run (the login judge opens it with
     * "is_go_home_key"): captcha, code sent (read from the stand-in), code typed, account made; the free-course
     * offer a new account gets, once closed, lands on the main screen.
     */
    @Test
    public void codeLogin_newNumber_signsUpAndLandsOnMain() {
        codeSignUp(server, "13900000008"); // a first new account made in this run of the stand-in
        LoginActivity activity = codeSignUp(server, "13900000009");

        Intent free = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreeCourseActivity.class.getName(), free.getComponent().getClassName());
        assertTrue(free.getBooleanExtra("is_go_home_key", false));
        assertEquals("13900000009", UserInfoHelper.getCurrentUser().getAccount());
        assertTrue(server.store().userByAccount("13900000009") != null);
        // The second new account has ids of its own, none of the seed users' (1001/2001, 1002/2002).
        long userId = UserInfoHelper.getCurrentUser().getUserId();
        long parentUserId = UserInfoHelper.getCurrentUser().getParentUserId();
        assertTrue(userId != 1001 && userId != 1002 && parentUserId != 2001 && parentUserId != 2002);
        assertEquals("13900000009", server.store().userById(userId).get("account").getAsString());

        FreeCourseActivity offer = open(FreeCourseActivity.class, free);
        HomeTest.idleUntil(() -> server.served.contains("POST kidsApi/appointment/userAppointmentPage"));
        offer.findViewById(R.id.toolbar).findViewById(R.id.leftText).performClick();
        Intent main = shadowOf(offer).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("key_hide_free_course", false));
        assertTrue(offer.isFinishing());
    }
}
