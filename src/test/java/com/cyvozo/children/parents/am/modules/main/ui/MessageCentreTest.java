package com.cyvozo.children.parents.am.modules.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.my.ui.ExchangeManagerActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** M11 message centre from the Mine tab: the exchange notices and the homework evaluations. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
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
        notice().addProperty("checked", false);
    }

    private static JsonObject notice() {
        return server.store().section("exchangeMessages").getAsJsonArray("1001").get(0).getAsJsonObject();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The centre as the Mine tab's "消息中心" opens it, with the unread counts of getMineInfo. */
    private static MessageActivity openFromMineTab() {
        SignedIn.as(server, 1001);
        StartTest.actAsSystem();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_my).performClick();
        SignedIn.idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened is not checked here
        }
        RecyclerView services = laidOut(main.findViewById(R.id.recycler_services));
        View messages = services.getChildAt(1);
        // unread: a course message, an evaluation, the cached activity notice, an exchange notice
        assertEquals("4", ((TextView) messages.findViewById(R.id.service_count)).getText().toString());
        messages.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MessageActivity.class, open).setup().get();
    }

    /** M11 (and M5's way in): an unread exchange notice is read on sight, its badge falls; a tap opens the orders. */
    @Test
    public void exchangeNotice_readOnSight_andOpensOrders() {
        MessageActivity centre = openFromMineTab();
        TextView badge = centre.findViewById(R.id.messageCount4);
        assertEquals("1", badge.getText().toString());
        centre.findViewById(R.id.systemNotice).performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageDetailActivity.TYPE_SYSTEM_NOTICE, detail.getIntExtra("type", -1));

        MessageDetailActivity notices = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        SignedIn.idle();
        RecyclerView list = laidOut(notices.findViewById(R.id.recyclerView));
        SignedIn.idle();
        assertTrue(server.served.contains("POST kidsApi/messageCenter/exchangeMessageInfo"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("兑换申请待确认", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("宝贝想兑换恐龙拼图", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertTrue(notice().get("checked").getAsBoolean());
        assertEquals(View.INVISIBLE, badge.getVisibility());

        laidOut(notices.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(ExchangeManagerActivity.class.getName(),
                shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
    }

    /** M11: an evaluation not yet answered by the parent is listed; any tap leads to the lesson tab. */
    @Test
    public void evaluation_listed_andLeadsToLessons() {
        MessageActivity centre = openFromMineTab();
        assertEquals("1", ((TextView) centre.findViewById(R.id.messageCount2)).getText().toString());
        centre.findViewById(R.id.courseEvaluate).performClick();
        MessageDetailActivity evaluations = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        SignedIn.idle();
        RecyclerView list = laidOut(evaluations.findViewById(R.id.recyclerView));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("老师点评了作业", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(evaluations).getNextStartedActivity().getComponent().getClassName());
    }
}
