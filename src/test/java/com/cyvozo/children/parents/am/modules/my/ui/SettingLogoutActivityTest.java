package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivityTest;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** A11 cancel the account: captcha, code sent to the phone, code typed; a wrong code leaves the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutActivityTest {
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

    @After
    public void signOut() {
        SignedIn.clear();
    }

    private static SettingLogoutActivity cancelWith(long userId, boolean rightCode) {
        SignedIn.as(server, userId);
        String account = server.store().userById(userId).get("account").getAsString();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.item_account_logout).getVisibility());
        settings.findViewById(R.id.item_account_logout).performClick();
        SettingLogoutActivity activity = Robolectric.buildActivity(SettingLogoutActivity.class,
                org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.get_verify_code).performClick();
        SignedIn.idle();
        assertNotEquals("网络异常,请检查网络设置", RetrievePwdTest.lastToast()); // the cancel code was asked and sent
        String code = server.store().section("smsCodes").get(account).getAsString();
        ((EditText) activity.findViewById(R.id.et_verify)).setText(rightCode ? code : "x" + code);
        activity.findViewById(R.id.btn_logout).performClick();
        SignedIn.idle();
        return activity;
    }

    @Test
    public void rightCode_cancelsAccountAndSignsOut() {
        SettingLogoutActivity activity = cancelWith(1002, true);

        assertNull(server.store().userById(1002));
        assertFalse(UserInfoHelper.isLoggedIn());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.customDialogTitle);
        assertEquals(activity.getString(R.string.txt_account_logout_success), title.getText().toString());
        // Tom held the seed's highest ids: a number signing up next gets none of them (nor what is kept under them).
        LoginActivityTest.codeSignUp(server, "13900000020");
        assertNotEquals(1002L, UserInfoHelper.getCurrentUser().getUserId());
        assertNotEquals(2002L, UserInfoHelper.getCurrentUser().getParentUserId());
        LoginActivityTest.closeOpened();
    }

    /** A11: once the cancel code is sent, the page's loading spinner is gone (the countdown runs). */
    @Test
    public void codeSent_hidesTheLoading() {
        SignedIn.as(server, 1001);
        SettingLogoutActivity activity = Robolectric.buildActivity(SettingLogoutActivity.class).setup().get();
        activity.findViewById(R.id.get_verify_code).performClick();
        SignedIn.idle();

        assertTrue(server.served.contains("POST kidsApi/identity/sendCancelCode"));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof com.cyvozo.lib_common.widgt.loading.LoadingDialog && dialog.isShowing());
        }
    }

    @Test
    public void wrongCode_keepsAccount() {
        SettingLogoutActivity activity = cancelWith(1001, false);

        assertNotNull(server.store().userById(1001));
        assertTrue(UserInfoHelper.isLoggedIn());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.customDialogTitle);
        assertEquals(activity.getString(R.string.txt_account_logout_fail), title.getText().toString());
    }
}
