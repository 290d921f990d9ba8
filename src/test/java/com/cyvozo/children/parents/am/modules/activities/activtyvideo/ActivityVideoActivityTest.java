package com.cyvozo.children.parents.am.modules.activities.activtyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.ShortVideoListPlayActivity;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ActivityShootFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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

    private static int listPages() {
        synchronized (server.served) {
            return Collections.frequency(server.served, "POST kids/community/video/topic/square/detail/pageQuery");
        }
    }

    /** The list player as a tap on the page's second video opens it, laid out on a phone's screen. */
    private static ShortVideoListPlayActivity openSecondVideo(long userId) throws Exception {
        SignedIn.as(server, userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoActivity.class);
        intent.putExtra(ActivityVideoActivity.INTENT_EXTRA_ACTIVITY_ID, 32L);
        ActivityVideoActivity a = Robolectric.buildActivity(ActivityVideoActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> videos(a).size() >= 2);
        RecyclerView list = a.findViewById(R.id.recycler_videos);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent[] started = new Intent[1];
        HomeTest.idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (ShortVideoListPlayActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        assertNotNull(started[0]);
        ShortVideoListPlayActivity player = Robolectric.buildActivity(ShortVideoListPlayActivity.class, started[0]).setup().get();
        View view = player.findViewById(R.id.list_player_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return player;
    }

    /** V6: a parent who has not joined sees another child's video as an activity's work, with no delete control;
     *  the camera leads into the activity's shooting (bizType 2). */
    @Test
    public void notJoinedParent_playerLeadsIntoTheActivity() throws Exception {
        ShortVideoListPlayActivity player = openSecondVideo(1001);
        assertEquals("#我是小老师#", ((TextView) player.findViewById(R.id.tv_activity_lesson_name)).getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.iv_more).getVisibility());
        assertTrue(player.findViewById(R.id.tv_camera).isShown());
        player.findViewById(R.id.tv_camera).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ActivityShootFragment shoot = (ActivityShootFragment) player.getSupportFragmentManager().findFragmentByTag(ActivityShootFragment.TAG);
        assertNotNull(shoot);
        assertEquals(32L, shoot.getArguments().getLong(ActivityShootFragment.ARG_BIZ_ID));
        assertEquals(2, shoot.getArguments().getInt(ActivityShootFragment.ARG_BIZ_TYPE));
    }

    /** V4: opened on the page's second video, the player goes on in the page's order (most liked first, not the
     *  store's) and round to the first. */
    @Test
    @SuppressWarnings("unchecked")
    public void playerOnSecondVideo_goesOnInPageOrderRoundToTheFirst() throws Exception {
        JsonObject third = new JsonObject(); // 501, 12 likes, is stored before 502 (30) and 503 (5)
        third.addProperty("activityId", 32);
        third.addProperty("topicId", 501);
        synchronized (server.store()) {
            server.store().list("activityVideoTopics").add(third);
        }
        try {
            ShortVideoListPlayActivity player = openSecondVideo(1002);
            HomeTest.idleUntil(() -> listPages() >= 2); // the player asks for the next page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RecyclerView pages = player.findViewById(R.id.list_player_recyclerview);
            List<Long> ids = new ArrayList<>();
            for (VideoInfo v : ((BaseQuickAdapter<VideoInfo, ?>) pages.getAdapter()).getData()) {
                ids.add(v.getId());
            }
            assertEquals(List.of(501L, 503L, 502L), ids);
        } finally {
            synchronized (server.store()) {
                server.store().list("activityVideoTopics").remove(third);
            }
        }
    }
}
