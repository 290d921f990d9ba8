package com.cyvozo.children.parents.am.modules.videosquare.listplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo;
import com.cyvozo.children.parents.am.modules.videosquare.listplayer.view.ListPlayerView;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListActivity;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** V4: a tap on a square video opens the swipe-list player at that video with the first page of the list. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListPlayTest {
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
    public void clear() {
        for (String key : new String[]{"sp_has_show_video_list_guide", "sp_danmaku_on", "sp_first_enter_video_play_list"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void tapOnSquareVideo_opensListPlayerAtIt() throws Exception {
        ActivityController<VideoSquareListActivity> square = Robolectric.buildActivity(VideoSquareListActivity.class).setup();
        VideoSquareListActivity list = square.get();
        for (int i = 0; i < 100 && list.getMVideoSquareAdapter().getData().size() < 3; i++) {
            idle();
        }
        // the square lists 503, 502, 501 (newest first); the parent taps the second
        list.getMVideoSquareAdapter().getOnItemClickListener()
                .onItemClick(list.getMVideoSquareAdapter(), null, 1);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getClassName().equals(ShortVideoListPlayActivity.class.getName())) {
                    started = next;
                }
            }
        }
        assertNotNull(started);
        square.pause().stop().destroy();
        assertEquals(502L, started.getLongExtra(ShortVideoListPlayActivity.INTENT_PARAM_CURRENT_ID, -1));
        assertEquals(2, started.getIntExtra(ShortVideoListPlayActivity.INTENT_PARAM_SOURCE, -1));
        assertTrue(started.getBooleanExtra(ShortVideoListPlayActivity.INTENT_EXTRA_DANMAKU_GRAY, false));
        List<VideoInfo> firstPage = new Gson().fromJson(
                started.getStringExtra(ShortVideoListPlayActivity.INTENT_EXTRA_FIRST_PAGE_LIST),
                new TypeToken<List<VideoInfo>>() { }.getType());
        List<String> titles = new ArrayList<>();
        for (VideoInfo v : firstPage) {
            titles.add(v.getTitle());
        }
        List<String> expected = new ArrayList<>();
        expected.add("古诗朗读");
        expected.add("分数加法怎么算");
        assertEquals(expected, titles);

        // the player shows that page without asking again
        ShortVideoListPlayActivity player = Robolectric.buildActivity(ShortVideoListPlayActivity.class, started).setup().get();
        idle();
        assertFalse(player.isFinishing());
        ListPlayerView view = player.findViewById(R.id.list_player_view);
        assertTrue(view.getCorrelationTable().containsKey(502L));
        assertTrue(view.getCorrelationTable().containsKey(501L));
        assertEquals(2, view.getCorrelationTable().size());
        // each video has a play address, so its like and share controls show
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_favor).getVisibility());
    }
}
