package com.cyvozo.children.parents.am.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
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
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import kotlin.UninitializedPropertyAccessException;

/** A2 WeChat login: WeChat's answer reaches WXEntryActivity, whose code signs in the account bound to it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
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
        for (String key : new String[]{"sp_accounts_logined", "sp_has_logon_key", "sp_first_click_verify_code_key"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    /** The intent WeChat opens WXEntryActivity with after the user allowed the sign-in (SendAuth answer). */
    public static Intent wechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "login_1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras);
    }

    /** A2: the WeChat button asks WeChat; its answer with the code of Lily's WeChat signs Lily in. */
    @Test
    public void codeOfBoundWeChat_signsInItsUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.weixin).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast()); // no WeChat on this device: the app says so

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-lily")).setup().get();
        assertTrue(entry.isFinishing());
        SignedIn.idle();

        assertTrue(server.served.contains("POST kids/user/api/identity/wechat/login"));
        assertEquals(1001L, UserInfoHelper.getCurrentUser().getUserId());
        assertEquals(server.store().userById(1001).get("accessToken").getAsString(),
                UserInfoHelper.getCurrentUser().getAccessToken());
        assertEquals(FreeCourseActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A2 rules: an answer without code (the user declined in WeChat) only closes the entry, nothing is sent; a code the
     * server can't use (stale) is refused with the server's message and nobody is signed in.
     */
    @Test
    public void declinedOrStaleCode_signsNobodyIn() {
        ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = page.get();
        int sent = java.util.Collections.frequency(server.served, "POST kids/user/api/identity/wechat/login");

        WXEntryActivity declined = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(null)).setup().get();
        assertTrue(declined.isFinishing());
        SignedIn.idle();
        assertEquals(sent, java.util.Collections.frequency(server.served, "POST kids/user/api/identity/wechat/login"));

        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-stale")).setup();
        HomeTest.idleUntil(() -> "微信授权失败，请重试".equals(RetrievePwdTest.lastToast()));
        assertEquals("微信授权失败，请重试", RetrievePwdTest.lastToast());
        assertTrue(java.util.Collections.frequency(server.served, "POST kids/user/api/identity/wechat/login") > sent);
        assertFalse(UserInfoHelper.isLoggedIn());
        assertFalse(login.isFinishing());
        page.pause().stop().destroy(); // the page stops listening for WeChat's answers
    }
}
