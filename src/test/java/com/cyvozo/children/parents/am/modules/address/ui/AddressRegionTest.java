package com.cyvozo.children.parents.am.modules.address.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.widget.dialog.AddressSelectDialog;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AccountHandlers;
import backend.StandInServer;

/** M9 region picker (getAddressDict) and M10's way in: editing the address that orders wait on offers to move them. */
@RunWith(RobolectricTestRunner.class)
public class AddressRegionTest {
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

    @Before
    public void signIn() {
        JsonArray saved = new JsonArray(); // the address the two waiting orders go to
        saved.add(JsonParser.parseString("{\"id\": 9001, \"addressee\": \"Anna\", \"mobile\": \"138****0001\","
                + " \"realMobile\": \"13800000001\", \"province\": \"上海市\", \"city\": \"上海市\", \"district\": \"徐汇区\","
                + " \"address\": \"漕溪北路 1 号\", \"addressTxt\": \"上海市上海市徐汇区\", \"isDefaulted\": true}"));
        server.store().section("addresses").add("1001", saved);
        SignedIn.as(server, 1001);
    }

    @After
    public void signOut() {
        SignedIn.clear();
        EventBusUtils.removeAllStickyEvents();
        server.store().section("addresses").remove("1001");
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Taps the row of the picker's current level that reads label, then lets the next level come up. */
    private static void pick(DialogFragment picker, String label) {
        RecyclerView rows = laidOut(picker.getView().findViewById(R.id.recycler_view));
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (label.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull(label, row);
        row.findViewById(R.id.item_root).performClick();
        SignedIn.idle();
    }

    /** The address manager's 新增地址 opens an empty address form. */
    private static AddAndEditAddressActivity newAddressForm() {
        AddressManagerListActivity list = Robolectric.buildActivity(AddressManagerListActivity.class).setup().get();
        SignedIn.idle();
        list.findViewById(R.id.rightText).performClick();
        return Robolectric.buildActivity(AddAndEditAddressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** M9: once a first load has cached the region list, one tap on 所在地区 in a new form opens the picker. */
    @Test
    public void cachedRegionList_firstTapOpensPicker() {
        AddAndEditAddressActivity first = newAddressForm();
        first.findViewById(R.id.et_address).performClick(); // fetched from the server and cached
        HomeTest.idleUntil(() -> first.getSupportFragmentManager()
                .findFragmentByTag(AddressSelectDialog.class.getSimpleName()) != null);
        first.finish();

        AddAndEditAddressActivity form = newAddressForm();
        form.findViewById(R.id.et_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(form.getSupportFragmentManager().findFragmentByTag(AddressSelectDialog.class.getSimpleName()));
    }

    /** M9 + M10: the region comes from the picker; saving the edited address leads to the waiting orders' page. */
    @Test
    public void editRegionOfOrdersAddress_offersToMoveOrders() {
        AddressManagerListActivity list = Robolectric.buildActivity(AddressManagerListActivity.class).setup().get();
        SignedIn.idle();
        laidOut(list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_edit).performClick();
        AddAndEditAddressActivity form = Robolectric.buildActivity(AddAndEditAddressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Anna", ((EditText) form.findViewById(R.id.et_consignee)).getText().toString());

        form.findViewById(R.id.et_address).performClick();
        SignedIn.idle();
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager()
                .findFragmentByTag(AddressSelectDialog.class.getSimpleName());
        pick(picker, "浙江省");
        pick(picker, "杭州市");
        pick(picker, "西湖区");
        assertEquals("浙江省杭州市西湖区", ((EditText) form.findViewById(R.id.et_address)).getText().toString());

        form.findViewById(R.id.btn_save).performClick();
        SignedIn.idle();
        JsonObject stored = server.store().section("addresses").getAsJsonArray("1001").get(0).getAsJsonObject();
        assertEquals("浙江省", stored.get("province").getAsString());
        assertEquals("西湖区", stored.get("district").getAsString());
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AddressOrderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        AddressOrderActivity orders = Robolectric.buildActivity(AddressOrderActivity.class, next).setup().get();
        SignedIn.idle();
        assertEquals("浙江省杭州市西湖区漕溪北路 1 号", ((TextView) orders.findViewById(R.id.tv_des_address)).getText().toString());
        assertEquals("当前有2个待发货订单，\n是否变更为以下收货地址",
                ((TextView) orders.findViewById(R.id.tv_order_num)).getText().toString());
    }
}
