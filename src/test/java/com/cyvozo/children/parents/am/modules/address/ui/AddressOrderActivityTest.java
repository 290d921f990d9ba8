package com.cyvozo.children.parents.am.modules.address.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AddressItemBean;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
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
import org.robolectric.shadows.ShadowDialog;

import backend.AccountHandlers;
import backend.StandInServer;

/** M10 change the address of undelivered orders, after an address with such orders was saved. */
@RunWith(RobolectricTestRunner.class)
public class AddressOrderActivityTest {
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
    }

    private static JsonObject addressOf(long orderId) {
        for (JsonElement e : server.store().section("mallOrders").getAsJsonArray("1001")) {
            if (e.getAsJsonObject().get("id").getAsLong() == orderId) {
                return e.getAsJsonObject().getAsJsonObject("address");
            }
        }
        throw new AssertionError(orderId);
    }

    /**
     * M10: both waiting orders are listed; moving all to the new address changes the one not yet handed to the
     * carrier (to the address's real phone, not the masked one shown), and the other is reported with a link to the
     * parcel page.
     */
    @Test
    public void movesWaitingOrders_reportsTheShippedOne() {
        SignedIn.as(server, 1001);
        AddressItemBean saved = new AddressItemBean(); // as AddAndEditAddressActivity hands it on
        saved.setId(9002L);
        saved.setAddressee("Anna");
        saved.setMobile("138****0009");
        saved.setRealMobile("13800000009");
        saved.setProvince("北京市");
        saved.setCity("北京市");
        saved.setDistrict("海淀区");
        saved.setAddress("中关村大街 2 号");
        saved.setAddressTxt("北京市北京市海淀区");
        EventBusUtils.postStickyEvent(saved);

        AddressOrderActivity change = Robolectric.buildActivity(AddressOrderActivity.class).setup().get();
        SignedIn.idle();
        assertEquals("北京市北京市海淀区中关村大街 2 号", ((TextView) change.findViewById(R.id.tv_des_address)).getText().toString());
        assertEquals("当前有2个待发货订单，\n是否变更为以下收货地址",
                ((TextView) change.findViewById(R.id.tv_order_num)).getText().toString());

        change.findViewById(R.id.tv_is_all_selected).performClick();
        change.findViewById(R.id.tv_confirm_change).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("以下2件物品将按此地址发货", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_submit).performClick();
        SignedIn.idle();

        assertEquals("中关村大街 2 号", addressOf(7004).get("address").getAsString());
        assertEquals("13800000009", addressOf(7004).get("mobile").getAsString());
        assertEquals("漕溪北路 1 号", addressOf(7003).get("address").getAsString());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("以下1个订单不支持更改收货地址可至【快递详情】查看",
                ((TextView) refused.findViewById(R.id.tv_title)).getText().toString());
        refused.findViewById(R.id.btn_submit).performClick();
        Intent page = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.invalid/h5/express-check.html", page.getStringExtra("linkUrl"));
    }

    /** M10 rule: confirming with no order ticked asks nothing and changes nothing. */
    @Test
    public void nothingSelected_sendsNothing() {
        SignedIn.as(server, 1001);
        AddressItemBean saved = new AddressItemBean();
        saved.setId(9003L);
        saved.setAddressee("Anna");
        saved.setAddress("人民路 3 号");
        EventBusUtils.postStickyEvent(saved);
        AddressOrderActivity change = Robolectric.buildActivity(AddressOrderActivity.class).setup().get();
        SignedIn.idle();
        Dialog before = ShadowDialog.getLatestDialog();
        int served = server.served.size();

        change.findViewById(R.id.tv_confirm_change).performClick();
        SignedIn.idle();

        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(!server.served.subList(served, server.served.size()).contains("POST kids/user/api/address/waitDeliveryOrders/modify"));
    }
}
