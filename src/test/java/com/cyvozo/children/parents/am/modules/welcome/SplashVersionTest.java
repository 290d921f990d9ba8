package com.cyvozo.children.parents.am.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.AppInfoUtils;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** S1: the splash counts a start as the first open only when the app's version changed since the last start. */
@RunWith(RobolectricTestRunner.class)
public class SplashVersionTest {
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

    @Test
    public void secondStartOfTheSameVersion_isNoFirstOpen() {
        SpHelper.getInstance().remove("version_name");
        assertEquals("5.4.0", AppInfoUtils.getVersionName(RuntimeEnvironment.getApplication()));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(SpHelper.getInstance().getBoolean("sp_first_open_app_key", false));
        assertEquals("5.4.0", SpHelper.getInstance().getString("version_name", ""));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(SpHelper.getInstance().getBoolean("sp_first_open_app_key", true));
    }
}
