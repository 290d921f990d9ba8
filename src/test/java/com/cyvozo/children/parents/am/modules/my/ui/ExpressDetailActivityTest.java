package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.crypto.RsaUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.AccountHandlers;
import backend.StandInServer;

/** M7 parcel tracking: an exchanged order with a parcel number opens its route, answered through the sealed path. */
@RunWith(RobolectricTestRunner.class)
public class ExpressDetailActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        System.setProperty(RsaUtils.PUBLIC_KEY_PROPERTY, AccountHandlers.publicKey()); // the stand-in opens sealed paths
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
    }

    static Fragment tab(ExchangeManagerActivity manager, int type) {
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt(ExchangePagerFragment.KEY_EXCHANGE_TAB) == type) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** M7: "已兑换" tab → parcel query of the order → company, number and each step of the route. */
    @Test
    public void exchangedOrder_showsParcelRoute() {
        SignedIn.as(server, 1001);
        ExchangeManagerActivity manager = Robolectric.buildActivity(ExchangeManagerActivity.class).setup().get();
        ((ViewPager) manager.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        SignedIn.idle();
        RecyclerView done = ExchangeManagerActivityTest.listOf(tab(manager, ExchangePagerFragment.DONE));
        assertEquals("彩色铅笔", ExchangeManagerActivityTest.text(done.getChildAt(0), R.id.commodity_name));
        done.getChildAt(0).findViewById(R.id.commodity_check_order_container).performClick();

        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals("SF1234567890", next.getStringExtra("expNumber"));
        assertEquals("M7003", next.getStringExtra("orderNumber"));
        ExpressDetailActivity detail = Robolectric.buildActivity(ExpressDetailActivity.class, next).setup().get();
        SignedIn.idle();

        assertTrue(server.served.contains("POST kids/user/api/app/express/detailByExpNum"));
        assertEquals("物流公司：顺丰速运\n物流单号：SF1234567890",
                ((TextView) detail.findViewById(R.id.introduction)).getText().toString());
        ViewGroup steps = detail.findViewById(R.id.deliveryContent);
        assertEquals(3, steps.getChildCount()); // the address, then the two steps, newest first
        assertEquals("【收货地址】上海市上海市徐汇区漕溪北路 1 号",
                ((TextView) steps.getChildAt(0).findViewById(R.id.info)).getText().toString());
        assertEquals("快件已到达上海转运中心", ((TextView) steps.getChildAt(1).findViewById(R.id.info)).getText().toString());
    }
}
