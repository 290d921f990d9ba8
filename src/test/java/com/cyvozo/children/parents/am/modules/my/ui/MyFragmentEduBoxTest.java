package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** M19 edu-box entry: a child with an edu box sees its bar on the Mine tab; tapping it opens the box's page. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentEduBoxTest {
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
        server.store().userById(1001).remove("hasEduBox");
    }

    /** M19: getMineInfo says hasEduBox → the bar shows; its tap asks checkEduBox and opens the answered page. */
    @Test
    public void eduBoxBar_opensTheBoxPage() {
        server.store().userById(1001).addProperty("hasEduBox", true);
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();

        View bar = main.findViewById(R.id.bottom_float_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        SignedIn.idle();

        Intent page = shadowOf(main).getNextStartedActivity();
        while (page != null && !WebPageActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("https://example.invalid/h5/edu-box.html?userId=1001", page.getStringExtra("linkUrl"));
    }

    /** M19 rule: a child without an edu box sees no bar. */
    @Test
    public void noEduBox_noBar() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();

        assertTrue(server.served.contains("GET kidsApi/user/getMineInfo"));
        assertEquals(View.GONE, main.findViewById(R.id.bottom_float_layout).getVisibility());
    }
}
