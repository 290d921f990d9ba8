package com.cyvozo.children.parents.am.modules.activities.activtyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.StandInServer;

/** V6: an activity's videos, opened as the list player's camera button opens them for a player of type 1. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoActivityTest {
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

    @SuppressWarnings("unchecked")
    private static List<HomeDetailBean.VideoSquareTopics> videos(ActivityVideoActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler_videos);
        return ((BaseQuickAdapter<HomeDetailBean.VideoSquareTopics, ?>) list.getAdapter()).getData();
    }

    @Test
    public void activitySummaryAndRankedVideos() throws Exception {
        SignedIn.as(server, 1002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoActivity.class);
        intent.putExtra(ActivityVideoActivity.INTENT_EXTRA_ACTIVITY_ID, 32L);
        ActivityVideoActivity a = Robolectric.buildActivity(ActivityVideoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && videos(a).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<HomeDetailBean.VideoSquareTopics> v = videos(a);
        assertEquals(2, v.size());
        assertEquals("古诗朗读", v.get(0).getTitle());
        assertEquals(1, v.get(0).getRank());
        assertEquals("乘法口诀", v.get(1).getTitle());
        assertEquals(2, v.get(1).getRank());
        assertEquals("95 人感兴趣", ((TextView) a.findViewById(R.id.tv_participant)).getText().toString());
        assertEquals("已结束", ((TextView) a.findViewById(R.id.tv_activity_status)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_activity_date)).getText().toString().startsWith("活动时间："));
        assertTrue(server.served.contains("GET kids/community/video/videoActivity/getSummaryByActivityId"));
    }

    /** A parent who has not joined an ended activity is told it has ended; no shooting starts. */
    @Test
    public void endedActivity_cannotBeJoined() throws Exception {
        SignedIn.as(server, 1001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoActivity.class);
        intent.putExtra(ActivityVideoActivity.INTENT_EXTRA_ACTIVITY_ID, 32L);
        ActivityVideoActivity a = Robolectric.buildActivity(ActivityVideoActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && videos(a).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        a.findViewById(R.id.floating_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("ActivityShootFragment"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("活动已结束", toast.getText().toString());
    }
}
