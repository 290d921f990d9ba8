package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;

import backend.StandInServer;

/** M3 parent info: the parent screen shows the stand-in's parent; its name is changed through UserNameActivity. */
@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsParent_andRenamesIt() {
        SignedIn.as(server, 1001);
        ParentActivity parent = Robolectric.buildActivity(ParentActivity.class).setup().get();
        SignedIn.idle();
        assertEquals("Anna", text(parent, R.id.name));
        assertEquals("本科", text(parent, R.id.education));
        assertEquals("教师", text(parent, R.id.job));

        parent.findViewById(R.id.item_name).performClick();
        ShadowActivity.IntentForResult forName = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(2, forName.intent.getIntExtra("type", 0));
        UserNameActivity rename = Robolectric.buildActivity(UserNameActivity.class, forName.intent).setup().get();
        ((EditText) rename.findViewById(R.id.inputText)).setText("Anna Li");
        rename.findViewById(R.id.rightText).performClick();
        SignedIn.idle();

        assertTrue(rename.isFinishing());
        assertEquals("Anna Li", server.store().userById(1001).getAsJsonObject("parent").get("name").getAsString());
        Intent result = shadowOf(rename).getResultIntent();
        shadowOf(parent).receiveResult(forName.intent, Activity.RESULT_OK, result);
        assertEquals("Anna Li", text(parent, R.id.name));
    }

    @Test
    public void oneLetterName_isRefusedBeforeAnyRequest() {
        SignedIn.as(server, 1001);
        Intent intent = new Intent().putExtra("type", 2).putExtra("name", "Anna");
        intent.setClassName("com.airclass.children.parents.am", UserNameActivity.class.getName());
        UserNameActivity rename = Robolectric.buildActivity(UserNameActivity.class, intent).setup().get();
        int served = server.served.size();
        ((EditText) rename.findViewById(R.id.inputText)).setText("A");
        rename.findViewById(R.id.rightText).performClick();
        SignedIn.idle();

        assertTrue(!rename.isFinishing());
        assertTrue(!server.served.subList(served, server.served.size()).contains("POST kidsApi/user/modifyParents"));
    }
}
