package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** M12 online service: help page → Sobot chat (a stand-in: not available) with the parent's details; "leave a message" → problem report. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChatTest {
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
    public void onlineService_opensChatForTheUser_leaveMessageOpensReport() {
        SignedIn.as(server, 1001);
        FeedbackActivity help = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        SignedIn.idle();
        help.findViewById(R.id.clOnlineService).performClick();
        Intent chat = shadowOf(help).getNextStartedActivity();
        assertEquals(SobotChatActivity.class.getName(), chat.getComponent().getClassName());
        Information info = (Information) chat.getBundleExtra("sobot_bundle_information").getSerializable("sobot_bundle_info");
        assertEquals("Lily", info.getUname());
        SobotChatActivity screen = Robolectric.buildActivity(SobotChatActivity.class, chat).setup().get();
        TextView says = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("在线客服暂不可用", says.getText().toString());

        SobotApi.leaveMessage(); // the chat's "leave a message"
        assertEquals(ProblemFeedbackActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
