package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** M1 Mine home: the "my" tab of MainActivity shows the signed-in child's name, coins and class hours from getMineInfo. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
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
    public void mineTab_showsSignedInChild() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();

        assertTrue(server.served.contains("GET kidsApi/user/getMineInfo"));
        assertEquals("Lily", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        assertEquals("120个", ((TextView) main.findViewById(R.id.tv_top_rainbow_coin_rel)).getText().toString());
        assertEquals("12.0节", ((TextView) main.findViewById(R.id.tv_top_ordinary_class_hours_rel)).getText().toString());
    }

    /** M1: the services grid gets its room on the tab, and its 物流查询 cell opens the parcel page that getMineInfo names. */
    @Test
    public void mineTab_servicesGridOpensTheParcelPage() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();

        RecyclerView services = main.findViewById(R.id.recycler_services);
        assertTrue(services.getHeight() > 0);
        View express = services.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("物流查询", ((TextView) express.findViewById(R.id.service_title)).getText().toString());
        express.performClick();
        SignedIn.idle();

        Intent page = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        while (page != null && !WebPageActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals("https://example.invalid/h5/express-check.html", page.getStringExtra("linkUrl"));
    }
}
