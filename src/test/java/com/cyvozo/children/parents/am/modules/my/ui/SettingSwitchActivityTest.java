package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** M14 message switches: shown from the stand-in; turning SMS on is saved there. */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchActivityTest {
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
    public void showsSwitches_andSavesAFlip() {
        SignedIn.as(server, 1001);
        SettingSwitchActivity activity = Robolectric.buildActivity(SettingSwitchActivity.class).setup().get();
        SignedIn.idle();
        Switch sms = activity.findViewById(R.id.switch_short_msg_notify);
        assertEquals("短信", ((TextView) activity.findViewById(R.id.tv_short_msg)).getText().toString());
        assertFalse(sms.isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.switch_app_msg_notify)).isChecked());

        sms.setChecked(true);
        SignedIn.idle();

        for (JsonElement e : server.store().userById(1001).getAsJsonArray("msgSwitches")) {
            if (e.getAsJsonObject().get("code").getAsString().equals("SMS")) {
                assertEquals(1, e.getAsJsonObject().get("toggle").getAsInt());
            }
        }
    }
}
