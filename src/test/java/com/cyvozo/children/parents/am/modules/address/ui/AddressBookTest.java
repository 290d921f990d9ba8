package com.cyvozo.children.parents.am.modules.address.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.AccountHandlers;
import backend.StandInServer;

/** M9 address book: add (sealed request), list, edit and delete, and the form refusing an empty name. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        System.setProperty(RsaUtils.PUBLIC_KEY_PROPERTY, AccountHandlers.publicKey());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        System.clearProperty(RsaUtils.PUBLIC_KEY_PROPERTY);
        server.stop();
    }

    @Before
    public void signIn() {
        server.store().section("addresses").remove("1001");
        SignedIn.as(server, 1001);
    }

    @After
    public void signOut() {
        SignedIn.clear();
    }

    private static JsonArray stored() {
        JsonObject all = server.store().section("addresses");
        return all.has("1001") ? all.getAsJsonArray("1001") : new JsonArray();
    }

    private static AddAndEditAddressActivity fill(Intent intent, String name, String phone, String region, String detail) {
        AddAndEditAddressActivity form = Robolectric.buildActivity(AddAndEditAddressActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_consignee)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_address)).setText(region);
        ((EditText) form.findViewById(R.id.et_details_address)).setText(detail);
        form.findViewById(R.id.btn_save).performClick();
        SignedIn.idle();
        return form;
    }

    private static AddressManagerListActivity list() {
        AddressManagerListActivity list = Robolectric.buildActivity(AddressManagerListActivity.class).setup().get();
        SignedIn.idle();
        return list;
    }

    private static Intent addIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), AddAndEditAddressActivity.class)
                .putExtra("isReturnAddress", false);
    }

    @Test
    public void addAddress_isStoredAndListed() {
        AddAndEditAddressActivity form = fill(addIntent(), "王芳", "13912345678", "浙江杭州西湖", "文三路 1 号");

        assertTrue(form.isFinishing());
        assertEquals(1, stored().size());
        assertEquals("王芳", stored().get(0).getAsJsonObject().get("addressee").getAsString());

        RecyclerView recycler = list().findViewById(R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        assertEquals(1, recycler.getAdapter().getItemCount());
        TextView name = recycler.getChildAt(0).findViewById(com.airclass.children.parents.am.R.id.tv_name);
        TextView phone = recycler.getChildAt(0).findViewById(com.airclass.children.parents.am.R.id.tv_phone);
        assertEquals("王芳", name.getText().toString());
        assertEquals("139****5678", phone.getText().toString());
    }

    @Test
    public void emptyName_isRefusedByTheForm() {
        AddAndEditAddressActivity form = fill(addIntent(), "", "13912345678", "浙江杭州西湖", "文三路 1 号");

        assertFalse(server.served.contains("POST kids/user/api/address/add") && stored().size() > 0);
        assertEquals(0, stored().size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editThenDelete_fromTheList() {
        fill(addIntent(), "王芳", "13912345678", "浙江杭州西湖", "文三路 1 号");
        RecyclerView recycler = list().findViewById(R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(0).findViewById(com.airclass.children.parents.am.R.id.iv_edit).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddAndEditAddressActivity.class.getName(), edit.getComponent().getClassName());

        AddAndEditAddressActivity form = fill(edit, "王小芳", "13912345678", "浙江杭州西湖", "文三路 2 号");
        assertTrue(form.isFinishing());
        assertEquals(1, stored().size());
        assertEquals("王小芳", stored().get(0).getAsJsonObject().get("addressee").getAsString());
        assertEquals("文三路 2 号", stored().get(0).getAsJsonObject().get("address").getAsString());

        recycler = list().findViewById(R.id.recycler_view);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        recycler.getChildAt(0).findViewById(com.airclass.children.parents.am.R.id.iv_edit).performClick();
        AddAndEditAddressActivity again = Robolectric.buildActivity(AddAndEditAddressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        SignedIn.idle();
        assertEquals(0, stored().size());
    }
}
