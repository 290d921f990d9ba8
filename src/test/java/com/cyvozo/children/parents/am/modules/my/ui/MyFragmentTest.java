package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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

    /** M1/M9: the services grid gets its room on the tab, and its 地址管理 cell opens the address book. */
    @Test
    public void mineTab_servicesGridOpensAddressBook() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();

        RecyclerView services = main.findViewById(R.id.recycler_services);
        assertTrue(services.getHeight() > 0);
        View address = services.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("地址管理", ((TextView) address.findViewById(R.id.service_title)).getText().toString());
        address.performClick();
        SignedIn.idle();
        HomeTest.started(AddressManagerListActivity.class);
    }
}
