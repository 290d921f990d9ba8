package com.cyvozo.children.parents.am.modules.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.cyvozo.children.parents.launch.ZMTrackTask;
import com.cyvozo.track.event.ZMTrack;

import kotlin.UninitializedPropertyAccessException;

import com.cyvozo.children.parents.am.modules.welcome.StartTest;

import backend.AccountHandlers;
import backend.StandInServer;

/** A7 forgot password: from the password login, the number gets a code (after the captcha), then a new password. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        System.setProperty(RsaUtils.PUBLIC_KEY_PROPERTY, AccountHandlers.publicKey());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        System.clearProperty(RsaUtils.PUBLIC_KEY_PROPERTY);
        server.stop();
    }

    /** The host's part (StartTest) and the tracker the launch tasks set up (the captcha reports to it). */
    @Before
    public void startTracker() {
        StartTest.actAsSystem();
        try {
            ZMTrack.getInstance().getTrackerConfig();
        } catch (UninitializedPropertyAccessException notYet) {
            new ZMTrackTask().run();
        }
    }

    /** The text of the last toast (the app's ToastUtils shows it in a view of its own). */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            android.widget.TextView text = toast.getView().findViewById(android.R.id.message);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(android.app.Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Password login → "forgot password" with Tom's number → code sent → the second page, which the code opens. */
    private static RetrievePwdSecondActivity secondPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                        .putExtra(LoginActivity.KEY_INTENT_LOGIN_MODE, LoginActivity.LOGIN_WITH_PWD)).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13800000002");
        login.findViewById(R.id.login_forgot_pwd).performClick();
        RetrievePwdFirstActivity first = Robolectric.buildActivity(RetrievePwdFirstActivity.class,
                started(login, RetrievePwdFirstActivity.class)).setup().get();

        first.findViewById(R.id.textViewNext).performClick();
        SignedIn.idle();
        assertEquals("验证码已发送", lastToast());
        Intent second = started(first, RetrievePwdSecondActivity.class);
        assertEquals("13800000002", second.getStringExtra("mobile"));
        return Robolectric.buildActivity(RetrievePwdSecondActivity.class, second).setup().get();
    }

    private static void fill(RetrievePwdSecondActivity page, String code, String password) {
        ((EditText) page.findViewById(R.id.verifyCodeInput)).setText(code);
        ((EditText) page.findViewById(R.id.passwordInput)).setText(password);
        ((EditText) page.findViewById(R.id.confirmPasswordInput)).setText(password);
        page.findViewById(R.id.textViewFinish).performClick();
        SignedIn.idle();
    }

    /** A7: the code sent to the phone and a new password (sealed) reset it; the login page opens with the number. */
    @Test
    public void codeAndNewPassword_resetPasswordAndReturnToLogin() {
        RetrievePwdSecondActivity page = secondPage();
        fill(page, server.store().section("smsCodes").get("13800000002").getAsString(), "newpass2026");

        assertEquals("newpass2026", server.store().userByAccount("13800000002").get("password").getAsString());
        Intent login = started(page, LoginActivity.class);
        assertEquals(2, login.getIntExtra("flag", 0));
        assertEquals("13800000002", login.getStringExtra("mobile"));
        assertTrue(page.isFinishing());
    }

    /** A wrong code is refused with the server's message; the password stays. */
    @Test
    public void wrongCode_isRefusedAndPasswordStays() {
        RetrievePwdSecondActivity page = secondPage();
        String before = server.store().userByAccount("13800000002").get("password").getAsString();
        String code = server.store().section("smsCodes").get("13800000002").getAsString();
        fill(page, code.equals("0000") ? "1111" : "0000", "another2026");

        assertEquals("验证码错误", lastToast());
        assertEquals(before, server.store().userByAccount("13800000002").get("password").getAsString());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /** The page's own rules: an empty code or a short password is refused before anything is sent. */
    @Test
    public void emptyCodeOrShortPassword_refusedWithoutRequest() {
        RetrievePwdSecondActivity page = secondPage();
        int sent = java.util.Collections.frequency(server.served, "POST kidsApi/identity/forgetPassword");
        fill(page, "", "newpass2026");
        assertEquals("验证码不能为空", lastToast());
        fill(page, "1234", "short");
        assertEquals("密码格式不正确", lastToast());
        assertEquals(sent, java.util.Collections.frequency(server.served, "POST kidsApi/identity/forgetPassword"));
    }

    /** An empty phone field: "next" stays off until a whole +86 number (11 digits) is typed. */
    @Test
    public void emptyPhone_nextStaysOffUntilWholeNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                        .putExtra(LoginActivity.KEY_INTENT_LOGIN_MODE, LoginActivity.LOGIN_WITH_PWD)).setup().get();
        login.findViewById(R.id.login_forgot_pwd).performClick();
        RetrievePwdFirstActivity first = Robolectric.buildActivity(RetrievePwdFirstActivity.class,
                started(login, RetrievePwdFirstActivity.class)).setup().get();
        EditText mobile = first.findViewById(R.id.mobileInput);

        assertEquals("", mobile.getText().toString());
        assertFalse(first.findViewById(R.id.textViewNext).isEnabled());
        mobile.setText("1380000");
        assertFalse(first.findViewById(R.id.textViewNext).isEnabled());
        mobile.setText("13800000002");
        assertTrue(first.findViewById(R.id.textViewNext).isEnabled());
    }

    /**
     * A7/A6 rule, an "empty phone field": outside +86 any text turns "next" on, so a field holding only a
     * space (it looks empty; the page's own count is 0 and hides the delete icon) is sent on; the code's own
     * "请输入手机号码" refuses it before the captcha.
     */
    @Test
    public void foreignRegion_blankPhone_isRefusedBeforeCaptcha() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                        .putExtra(LoginActivity.KEY_INTENT_LOGIN_MODE, LoginActivity.LOGIN_WITH_PWD)).setup().get();
        login.findViewById(R.id.login_forgot_pwd).performClick();
        RetrievePwdFirstActivity first = Robolectric.buildActivity(RetrievePwdFirstActivity.class,
                started(login, RetrievePwdFirstActivity.class)).setup().get();

        first.findViewById(R.id.countryCode).performClick();
        ShadowActivity.IntentForResult request = shadowOf(first).getNextStartedActivityForResult();
        CountrySelectActivity picker = Robolectric.buildActivity(CountrySelectActivity.class, request.intent).setup().get();
        ((EditText) picker.findViewById(R.id.searchView)).setText("香港");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recycler_country);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(first).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+852", ((TextView) first.findViewById(R.id.countryCode)).getText().toString());

        ((EditText) first.findViewById(R.id.mobileInput)).setText(" ");
        assertEquals(View.INVISIBLE, first.findViewById(R.id.mobileDel).getVisibility());
        assertTrue(first.findViewById(R.id.textViewNext).isEnabled());
        int captchas = java.util.Collections.frequency(server.served, "POST kidsApi/geetest/api1");
        first.findViewById(R.id.textViewNext).performClick();
        SignedIn.idle();

        assertEquals("请输入手机号码", lastToast());
        assertEquals(captchas, java.util.Collections.frequency(server.served, "POST kidsApi/geetest/api1"));
    }
}
