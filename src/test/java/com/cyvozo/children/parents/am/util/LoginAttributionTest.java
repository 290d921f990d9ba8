package com.cyvozo.children.parents.am.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StandInServer;

/** B11 attribution from the start: the launch tasks start the AppsFlyer track; a login is logged to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginAttributionTest {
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

    /** B11: ZMTrackTask starts AppsFlyer with the app's dev key; LoginHelper logs the signed-in user's login. */
    @Test
    public void loginIsLoggedToAppsFlyer() throws Exception {
        StartTest.actAsSystem();
        ((ZmChildParentsApplication) RuntimeEnvironment.getApplication()).startLaunchTasks();
        for (int i = 0; i < 200 && !AppsFlyerLib.getInstance().isStarted(); i++) {
            Thread.sleep(50); // the launch task runs in the background
        }
        assertTrue(AppsFlyerLib.getInstance().isStarted());
        assertEquals("YOUR_APPSFLYER_DEV_KEY", AppsFlyerLib.getInstance().getDevKey());

        SignedIn.as(server, 1002);

        List<AppsFlyerLib.LoggedEvent> events = AppsFlyerLib.getInstance().getLoggedEvents();
        AppsFlyerLib.LoggedEvent last = events.get(events.size() - 1);
        assertEquals(AFInAppEventType.LOGIN, last.name);
        assertEquals("1002", last.values.get(AFInAppEventParameterName.CUSTOMER_USER_ID));
    }
}
