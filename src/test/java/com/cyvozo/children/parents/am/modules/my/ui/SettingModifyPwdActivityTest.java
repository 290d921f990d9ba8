package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.AccountHandlers;
import backend.StandInServer;

/** A10 change password: both passwords go sealed to the stand-in, which keeps the new one; the user is signed out. */
@RunWith(RobolectricTestRunner.class)
public class SettingModifyPwdActivityTest {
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

    @After
    public void signOut() {
        SignedIn.clear();
    }

    private static SettingModifyPwdActivity submit(String old, String fresh, String again) {
        SignedIn.as(server, 1001);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.item_modify_pwd).getVisibility());
        settings.findViewById(R.id.item_modify_pwd).performClick();
        SettingModifyPwdActivity activity = Robolectric.buildActivity(SettingModifyPwdActivity.class,
                org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) activity.findViewById(R.id.et_new_pwd2)).setText(again);
        activity.findViewById(com.airclass.children.parents.am.R.id.btn_submit).performClick();
        SignedIn.idle();
        return activity;
    }

    @Test
    public void changePassword_storesNewOneAndSignsOut() {
        SettingModifyPwdActivity activity = submit("parent123", "newpass99", "newpass99");

        assertEquals("newpass99", server.store().userById(1001).get("password").getAsString());
        assertFalse(UserInfoHelper.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongOldPassword_showsServerMessageAndKeepsPassword() {
        String before = server.store().userById(1001).get("password").getAsString();
        SettingModifyPwdActivity activity = submit("x" + before, "newpass66", "newpass66");

        assertEquals("原密码错误", com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest.lastToast());
        assertEquals(before, server.store().userById(1001).get("password").getAsString());
        assertTrue(UserInfoHelper.isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentRepeat_isRefusedBeforeAnyRequest() {
        String before = server.store().userById(1001).get("password").getAsString();
        SettingModifyPwdActivity activity = submit(before, "newpass77", "newpass78");

        assertEquals(before, server.store().userById(1001).get("password").getAsString());
        assertTrue(UserInfoHelper.isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
