package com.cyvozo.children.parents.am.modules.testlesson.container;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** T4/P1: the server's paid state picks the tab bar: the trial-course tab while unpaid, the companion and lesson tabs once paid. */
@RunWith(RobolectricTestRunner.class)
public class PayStateTabsTest {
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
    public void setUp() {
        StartTest.actAsSystem();
    }

    @After
    public void tearDown() {
        SignedIn.clear();
        SpHelper.getInstance().remove("home_tab_pay_interesting_guide");
    }

    /** The start page once the tab that the home tab's page should leave out is gone (all show before it comes). */
    private static MainActivity startedWithout(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        HomeTest.idleUntil(() -> main.findViewById(tab).getVisibility() == View.GONE);
        return main;
    }

    /** T4: the unpaid user 1001 has the trial-course tab and neither the companion nor the lesson tab. */
    @Test
    public void unpaidUser_hasTheTrialTab() {
        SignedIn.as(server, 1001);
        MainActivity main = startedWithout(R.id.ti_accompany);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ti_test_course).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ti_accompany).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ti_lesson).getVisibility());
    }

    /** P1: the paid user 1002 has the companion and lesson tabs instead of the trial-course tab. */
    @Test
    public void paidUser_hasTheCompanionTab() {
        SignedIn.as(server, 1002);
        MainActivity main = startedWithout(R.id.ti_test_course);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ti_accompany).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ti_lesson).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ti_test_course).getVisibility());
    }
}
