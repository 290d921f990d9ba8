package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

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

/** M8 fruit-exchange limits: the ranges come from the stand-in; choosing "confirm every exchange" is saved. */
@RunWith(RobolectricTestRunner.class)
public class FruitExchangeSettingActivityTest {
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
        server.store().section("exchangeLimits").remove("1001");
    }

    private static boolean checked(FruitExchangeSettingActivity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /** M8: no limit chosen yet shows the middle range; tapping "全部确认" saves type 1 and unchecks the range. */
    @Test
    public void showsRanges_andSavesConfirmAll() {
        SignedIn.as(server, 1001);
        FruitExchangeSettingActivity setting = Robolectric.buildActivity(FruitExchangeSettingActivity.class).setup().get();
        SignedIn.idle();

        assertEquals("50", ((TextView) setting.findViewById(R.id.exchange_setting_range1)).getText().toString());
        assertEquals("200", ((TextView) setting.findViewById(R.id.exchange_setting_range3)).getText().toString());
        assertTrue(checked(setting, R.id.exchange_setting_range2));

        setting.findViewById(R.id.rl_confirm_all).performClick();
        SignedIn.idle();

        assertEquals(1, server.store().section("exchangeLimits").get("1001").getAsInt());
        assertTrue(checked(setting, R.id.exchange_setting_all_confirm));
        assertFalse(checked(setting, R.id.exchange_setting_range2));
        assertFalse(checked(setting, R.id.exchange_setting_no_confirm));
    }
}
