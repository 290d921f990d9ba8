package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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

/** M14 settings and A12 log out: the signed-in user confirms the exit dialog, the stand-in ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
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

    @Test
    public void logout_endsSessionAndClearsLocalUser() {
        SignedIn.as(server, 1001);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_exit_login).getVisibility());

        activity.findViewById(R.id.btn_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        SignedIn.idle();

        assertTrue(server.served.contains("POST kidsApi/identity/logout"));
        assertNull(server.store().userByToken("seed-token-1001"));
        assertFalse(UserInfoHelper.isLoggedIn());
        assertNull(ZmChildParentsApplication.Companion.getHeaderStore().getHeaders().get("accessToken"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOut_hidesAccountItems_andMessageSwitchOpensItsPage() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_exit_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_modify_pwd).getVisibility());

        activity.findViewById(R.id.item_message_switch).performClick();
        assertEquals(SettingSwitchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
