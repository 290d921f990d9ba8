package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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

/**
 * M11 message centre: the course messages are listed, an unread one shown is marked read at the stand-in, and the
 * centre's course badge falls.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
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

    /** M11: centre (one unread course message, as the Mine tab passes it) → course messages → read → badge gone. */
    @Test
    public void courseMessages_listedAndUnreadOneMarkedRead() {
        SignedIn.as(server, 1001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("count1", 1);
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        TextView badge = centre.findViewById(com.cyvozo.children.parents.aidl.R.id.messageCount1);
        assertEquals("1", badge.getText().toString());
        centre.findViewById(com.cyvozo.children.parents.aidl.R.id.courseMessage).performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(0, detail.getIntExtra("type", -1));

        MessageDetailActivity messages = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        SignedIn.idle();
        RecyclerView list = messages.findViewById(com.airclass.children.parents.am.R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        SignedIn.idle();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("明天 19:00 上课",
                ((TextView) list.getChildAt(0).findViewById(butterknife.R.id.title)).getText().toString());
        for (JsonElement m : server.store().userById(1001).getAsJsonArray("courseMessages")) {
            assertTrue(m.getAsJsonObject().get("checked").getAsBoolean());
        }
        assertEquals(android.view.View.INVISIBLE, badge.getVisibility());
    }

    /** M11: the activity-notice type is handed to the activity notices' own screen, not a crash. */
    @Test
    public void activityNoticeType_opensActivityMessages() {
        SignedIn.as(server, 1001);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("type", MessageDetailActivity.TYPE_ACTIVITY_NOTICE);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        SignedIn.idle();
        assertEquals(ActivityMessageActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        assertFalse(server.served.toString().contains("exchangeMessageInfo")); // no other list loaded
    }
}
