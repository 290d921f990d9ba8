package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** M5 reward-mall orders: the to-confirm tab lists the child's orders; cancelling one moves it to the cancelled tab. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeManagerActivityTest {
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
        for (String orderNo : new String[]{"M7001", "M7002"}) { // both wait for the parent again
            order(orderNo).addProperty("status", 1);
            order(orderNo).remove("address");
        }
    }

    static RecyclerView listOf(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.contentView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /** The orders the list holds (its adapter also counts the footer). */
    static int orders(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static JsonObject order(String orderNo) {
        for (JsonElement e : server.store().section("mallOrders").getAsJsonArray("1001")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(orderNo);
    }

    /** M5: orders to confirm are listed with their cost; "取消兑换" asks, cancels at the stand-in and drops the row. */
    @Test
    public void toConfirmTab_listsOrders_andCancelsOne() {
        SignedIn.as(server, 1001);
        ExchangeManagerActivity manager = Robolectric.buildActivity(ExchangeManagerActivity.class).setup().get();
        SignedIn.idle();

        Fragment todo = manager.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = listOf(todo);
        assertEquals(2, orders(list));
        View first = list.getChildAt(0);
        assertEquals("恐龙拼图", text(first, R.id.commodity_name));
        assertEquals("-60", text(first, R.id.commodity_cost));
        assertEquals("动画会员月卡", text(list.getChildAt(1), R.id.commodity_name));

        first.findViewById(R.id.commodity_exchange_disagree).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirmBtn).performClick();
        SignedIn.idle();
        assertEquals(3, order("M7001").get("status").getAsInt());

        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.confirmBtn).performClick();
        SignedIn.idle();
        list = listOf(todo);
        assertEquals(1, orders(list));
        assertEquals("动画会员月卡", text(list.getChildAt(0), R.id.commodity_name));
        assertFalse(done.isShowing());
    }

    /** M5 rule: virtual goods (type 1) are confirmed in place, with their cost asked first; no address is sent. */
    @Test
    public void virtualGoods_confirmedInPlace() {
        SignedIn.as(server, 1001);
        ExchangeManagerActivity manager = Robolectric.buildActivity(ExchangeManagerActivity.class).setup().get();
        SignedIn.idle();
        Fragment todo = manager.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = listOf(todo);
        View card = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.commodity_name) != null
                    && text(list.getChildAt(i), R.id.commodity_name).equals("动画会员月卡")) {
                card = list.getChildAt(i);
            }
        }
        card.findViewById(R.id.commodity_exchange_agree).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("需消耗“50能量果”", ((TextView) ask.findViewById(R.id.customDialogContent)).getText().toString());
        ask.findViewById(R.id.confirmBtn).performClick();
        SignedIn.idle();

        JsonObject confirmed = order("M7002");
        assertEquals(2, confirmed.get("status").getAsInt());
        assertFalse(confirmed.has("address"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        for (Object row : ((BaseQuickAdapter<?, ?>) listOf(todo).getAdapter()).getData()) {
            assertFalse(row.toString().contains("M7002"));
        }
    }
}
