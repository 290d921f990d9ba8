package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CommodityDetail;
import com.cyvozo.children.parents.aidl.api.bean.ConfirmResult;
import com.cyvozo.children.parents.am.modules.address.ui.AddAndEditAddressActivity;
import com.cyvozo.children.parents.am.modules.address.ui.AddressManagerListActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.AccountHandlers;
import backend.StandInServer;

/** M6 confirm an exchange: goods that are sent go through the confirm screen with the parent's default address. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeConfirmActivityTest {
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
        EventBusUtils.removeAllStickyEvents();
        server.store().section("addresses").remove("1001");
        order("M7001").addProperty("status", 1); // waits for the parent again
        order("M7001").remove("address");
    }

    private static JsonObject order(String orderNo) {
        for (JsonElement e : server.store().section("mallOrders").getAsJsonArray("1001")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(orderNo);
    }

    /** M6: "同意兑换" on a parcel order opens the confirm screen; it shows the default address and confirms with it. */
    @Test
    public void agreeOnGoods_confirmsWithDefaultAddress() {
        SignedIn.as(server, 1001);
        JsonArray saved = new JsonArray();
        saved.add(JsonParser.parseString("{\"id\": 9001, \"addressee\": \"Anna\", \"mobile\": \"138****0001\","
                + " \"realMobile\": \"13800000001\", \"province\": \"上海市\", \"city\": \"上海市\", \"district\": \"徐汇区\","
                + " \"address\": \"漕溪北路 1 号\", \"addressTxt\": \"上海市上海市徐汇区\", \"isDefaulted\": true}"));
        server.store().section("addresses").add("1001", saved);

        ExchangeManagerActivity manager = Robolectric.buildActivity(ExchangeManagerActivity.class).setup().get();
        SignedIn.idle();
        RecyclerView list = ExchangeManagerActivityTest.listOf(manager.getSupportFragmentManager().getFragments().get(0));
        list.getChildAt(0).findViewById(R.id.commodity_exchange_agree).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(ExchangeConfirmActivity.class.getName(), next.getComponent().getClassName());

        ExchangeConfirmActivity confirm = Robolectric.buildActivity(ExchangeConfirmActivity.class, next).setup().get();
        SignedIn.idle();
        View goods = confirm.findViewById(R.id.include_goods_info);
        assertEquals("恐龙拼图", ((TextView) goods.findViewById(R.id.commodity_name)).getText().toString());
        View address = confirm.findViewById(R.id.include_address);
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("Anna", ((TextView) address.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("138****0001", ((TextView) address.findViewById(R.id.tv_phone)).getText().toString());

        confirm.findViewById(R.id.btn_confirm_exchange).performClick();
        SignedIn.idle();

        JsonObject sent = order("M7001");
        assertEquals(2, sent.get("status").getAsInt());
        assertEquals("13800000001", sent.getAsJsonObject("address").get("mobile").getAsString());
        assertEquals("M7001", EventBusUtils.getStickyEvent(ConfirmResult.class).getOrderNo());
        assertTrue(confirm.isFinishing());
    }

    /** M6 rule: without a default address the confirm button stays off and sends nothing; "add" opens the form. */
    @Test
    public void noAddress_confirmOffAndAddOpensForm() {
        SignedIn.as(server, 1001);
        EventBusUtils.postStickyEvent(new CommodityDetail("M7001", "恐龙拼图", "", 20, 3, 2, "1700000000000", null));
        ExchangeConfirmActivity confirm = Robolectric.buildActivity(ExchangeConfirmActivity.class).setup().get();
        SignedIn.idle();

        View button = confirm.findViewById(R.id.btn_confirm_exchange);
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_add_address).getVisibility());
        int served = server.served.size();
        button.performClick();
        SignedIn.idle();
        assertFalse(server.served.subList(served, server.served.size()).toString().contains("order/confirm"));
        assertEquals(1, order("M7001").get("status").getAsInt());

        confirm.findViewById(R.id.tv_add_address).performClick();
        Intent form = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AddAndEditAddressActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("confirm_exchange", false));
    }

    /** M6: an address picked from the list stays picked when the confirm screen is pulled to refresh, and the order goes there. */
    @Test
    public void pickedAddress_keptOnRefresh_andSent() {
        SignedIn.as(server, 1001);
        JsonArray saved = new JsonArray();
        saved.add(JsonParser.parseString("{\"id\": 9001, \"addressee\": \"Anna\", \"mobile\": \"138****0001\","
                + " \"realMobile\": \"13800000001\", \"province\": \"上海市\", \"city\": \"上海市\", \"district\": \"徐汇区\","
                + " \"address\": \"漕溪北路 1 号\", \"addressTxt\": \"上海市上海市徐汇区\", \"isDefaulted\": true}"));
        saved.add(JsonParser.parseString("{\"id\": 9002, \"addressee\": \"Bob\", \"mobile\": \"138****0002\","
                + " \"realMobile\": \"13800000002\", \"province\": \"上海市\", \"city\": \"上海市\", \"district\": \"静安区\","
                + " \"address\": \"南京西路 2 号\", \"addressTxt\": \"上海市上海市静安区\", \"isDefaulted\": false}"));
        server.store().section("addresses").add("1001", saved);
        EventBusUtils.postStickyEvent(new CommodityDetail("M7001", "恐龙拼图", "", 20, 3, 2, "1700000000000", null));
        ActivityController<ExchangeConfirmActivity> screen = Robolectric.buildActivity(ExchangeConfirmActivity.class).setup();
        ExchangeConfirmActivity confirm = screen.get();
        SignedIn.idle();

        confirm.findViewById(R.id.include_address).performClick();
        AddressManagerListActivity list = Robolectric.buildActivity(AddressManagerListActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        SignedIn.idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).performClick();
        screen.pause().resume();
        confirm.loadData(true); // the pull-to-refresh
        SignedIn.idle();

        assertEquals("Bob", ((TextView) confirm.findViewById(R.id.include_address).findViewById(R.id.tv_name)).getText().toString());
        confirm.findViewById(R.id.btn_confirm_exchange).performClick();
        SignedIn.idle();
        assertEquals("13800000002", order("M7001").getAsJsonObject("address").get("mobile").getAsString());
    }
}
