package com.cyvozo.children.parents.am.modules.videosquare.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StandInServer;

/** V11: a parent who joined an activity shares the poster of their video from the activity's page. */
@RunWith(RobolectricTestRunner.class)
public class PosterShareTest {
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
    public void joinedActivity_sharesPosterOfOwnVideoToWeChat() throws Exception {
        SignedIn.as(server, 1002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoActivity.class);
        intent.putExtra(ActivityVideoActivity.INTENT_EXTRA_ACTIVITY_ID, 32L);
        ActivityVideoActivity a = Robolectric.buildActivity(ActivityVideoActivity.class, intent).setup().get();
        SignedIn.idle();
        // joined: the floating button shares the poster of the parent's video in the activity
        a.findViewById(R.id.floating_action_button).performClick();
        PopupWindow poster = null;
        for (int i = 0; i < 100 && poster == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            poster = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull(poster);
        View view = poster.getContentView();
        assertEquals("Tom", ((TextView) view.findViewById(com.airclass.children.parents.am.R.id.tv_title)).getText().toString());
        assertEquals("讲题2道", ((TextView) view.findViewById(R.id.tv_topic_num)).getText().toString());
        assertTrue(server.served.contains("GET kids/community/video/student/prepareTopicPoster"));

        view.findViewById(R.id.btn_wechat).performClick();
        SignedIn.idle();
        assertTrue(ShareAction.getShared().contains("WEIXIN:image"));
        assertTrue(server.served.contains("POST kids/community/video/student/share"));
        int shares = 0;
        for (JsonElement e : server.store().list("squareVideos")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 503L) {
                shares = e.getAsJsonObject().get("shareCount").getAsInt();
            }
        }
        assertEquals(1, shares);
    }
}
