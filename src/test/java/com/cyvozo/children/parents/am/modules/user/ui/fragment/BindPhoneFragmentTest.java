package com.cyvozo.children.parents.am.modules.user.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.wxapi.WXEntryActivity;
import com.cyvozo.children.parents.am.wxapi.WXEntryActivityTest;
import com.cyvozo.children.parents.launch.ZMTrackTask;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;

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

import backend.StandInServer;
import kotlin.UninitializedPropertyAccessException;

/** A3: a WeChat account bound to no phone gets one: captcha, code sent to the phone, code typed, account bound. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {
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
    public void startTracker() {
        try {
            ZMTrack.getInstance().getTrackerConfig();
        } catch (UninitializedPropertyAccessException notYet) {
            new ZMTrackTask().run();
        }
    }

    @After
    public void signOut() {
        SignedIn.clear();
        for (String key : new String[]{"sp_accounts_logined", "sp_has_logon_key"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    /** A3: unbound WeChat → bind-phone page → the code sent to the new number binds it and signs in. */
    @Test
    public void unboundWeChat_bindsNewPhoneAndSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.wechatAnswer("wx-code-new")).setup();
        SignedIn.idle();

        Fragment bind = login.getSupportFragmentManager().findFragmentByTag("bindPhone");
        assertNotNull(bind);
        View page = bind.getView();
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13900000077");
        page.findViewById(R.id.privacy_check).performClick();
        page.findViewById(R.id.bind_button).performClick();
        SignedIn.idle();

        String code = server.store().section("smsCodes").get("13900000077").getAsString();
        Fragment input = bind.getChildFragmentManager().getFragments().get(0);
        ViewGroup boxes = input.getView().findViewById(R.id.login_verifyCode_input);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        input.getView().findViewById(R.id.login_button).performClick();
        SignedIn.idle();

        long userId = server.store().userByAccount("13900000077").get("userId").getAsLong();
        assertEquals(userId, server.store().section("wechatBindings").get("u-new").getAsLong());
        assertEquals("13900000077", UserInfoHelper.getCurrentUser().getAccount());
        assertEquals(FreeCourseActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A3 rule: a wrong code on the bind page is refused with the server's message; WeChat stays unbound, nobody signs in. */
    @Test
    public void wrongCode_leavesWeChatUnbound() {
        com.google.gson.JsonObject ids = new com.google.gson.JsonObject(); // WeChat's answer for another unbound account
        ids.addProperty("openid", "o-other");
        ids.addProperty("unionid", "u-other");
        server.store().section("wechatCodes").add("wx-code-other", ids);
        ActivityController<LoginActivity> loginPage = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = loginPage.get();
        Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.wechatAnswer("wx-code-other")).setup();
        HomeTest.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("bindPhone") != null);

        Fragment bind = login.getSupportFragmentManager().findFragmentByTag("bindPhone");
        View page = bind.getView();
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13900000079");
        page.findViewById(R.id.privacy_check).performClick();
        page.findViewById(R.id.bind_button).performClick();
        HomeTest.idleUntil(() -> server.store().section("smsCodes").has("13900000079")
                && !bind.getChildFragmentManager().getFragments().isEmpty());

        String code = server.store().section("smsCodes").get("13900000079").getAsString();
        String wrong = code.equals("0000") ? "1111" : "0000";
        Fragment input = bind.getChildFragmentManager().getFragments().get(0);
        ViewGroup boxes = input.getView().findViewById(R.id.login_verifyCode_input);
        for (int i = 0; i < wrong.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(wrong.substring(i, i + 1));
        }
        input.getView().findViewById(R.id.login_button).performClick();
        HomeTest.idleUntil(() -> "验证码错误".equals(RetrievePwdTest.lastToast()));

        assertEquals("验证码错误", RetrievePwdTest.lastToast());
        assertFalse(server.store().section("wechatBindings").has("u-other"));
        assertNull(server.store().userByAccount("13900000079"));
        assertFalse(UserInfoHelper.isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
        loginPage.pause().stop().destroy(); // the page stops listening for WeChat's answers
    }
}
