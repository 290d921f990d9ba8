package com.cyvozo.children.parents.am.user.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.AccountHandlers;
import backend.StandInServer;

/** A8 login validity check: after a login the app asks whether the account was last used on another device. */
@RunWith(RobolectricTestRunner.class)
public class CheckLoginHelperTest {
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
        for (String key : new String[]{"sp_accounts_logined", "sp_has_logon_key", "sp_first_password_login_key"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    /** A8: Tom (last on a "Pad 10") signs in here: the warning shows over the top screen; a second check is quiet. */
    @Test
    public void loginAfterAnotherDevice_showsWarningOnce() {
        // what the privacy consent starts: the launch tasks and the top-activity tracking the warning is shown over
        StartTest.actAsSystem();
        ((ZmChildParentsApplication) RuntimeEnvironment.getApplication()).startLaunchTasks();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                        .putExtra(LoginActivity.KEY_INTENT_LOGIN_MODE, LoginActivity.LOGIN_WITH_PWD)).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("parent456");
        login.findViewById(R.id.privacy_check).performClick();
        login.findViewById(R.id.login_button).performClick();
        SignedIn.idle();

        assertTrue(server.served.contains("POST kids/user/api/identity/login/check"));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        String text = ((TextView) warning.findViewById(R.id.customDialogTitle)).getText().toString();
        assertTrue(text, text.contains("Pad 10"));
        assertTrue(!"pad-of-tom".equals(server.store().section("loginDevices").getAsJsonObject("13800000002")
                .get("deviceId").getAsString()));

        warning.dismiss();
        ShadowDialog.reset();
        CheckLoginHelper.Companion.getInstance().checkLogin(); // the same device again: nothing to warn about
        SignedIn.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
