package com.cyvozo.children.parents.am.modules.videosquare.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.am.widget.window.VideoSquareFilterLayout;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** V1: the video square list, opened as HomeFragment's "more videos" opens it, lists the stand-in's videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoSquareListTest {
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
    public void clearGuideFlag() {
        SpHelper.getInstance().remove("sp_has_show_video_list_guide");
    }

    private static List<String> titles(VideoSquareListActivity a) {
        List<String> t = new ArrayList<>();
        for (HomeDetailBean.VideoSquareTopics v : a.getMVideoSquareAdapter().getData()) {
            t.add(v.getTitle());
        }
        return t;
    }

    private static void awaitItems(VideoSquareListActivity a, int n) throws InterruptedException {
        for (int i = 0; i < 100 && a.getMVideoSquareAdapter().getData().size() < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void opensWithAllVideosNewestFirst_thenFiltersByGrade() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSquareListActivity.class);
        intent.putExtra("tag", 0);
        intent.putExtra("show_camera", false);
        VideoSquareListActivity a = Robolectric.buildActivity(VideoSquareListActivity.class, intent).setup().get();
        awaitItems(a, 3);

        List<String> expected = new ArrayList<>();
        expected.add("乘法口诀");
        expected.add("古诗朗读");
        expected.add("分数加法怎么算");
        assertEquals(expected, titles(a));
        assertTrue(server.served.contains("POST kids/community/video/topic/square"));
        assertTrue(server.served.contains("GET kids/community/video/topic/square/dictNew"));

        // the filter's choice (second grade, any subject, newest first) restarts paging with that filter
        a.pullRefresh(0, "G2", "", 1);
        for (int i = 0; i < 100 && a.getMVideoSquareAdapter().getData().size() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, a.getMVideoSquareAdapter().getData().size());
        assertEquals("分数加法怎么算", titles(a).get(0));
        assertEquals(501L, a.getLastId());
    }

    /** Friends' videos of a grade nobody's friend posted in: the list empties and says so for friends. */
    @Test
    public void friendsFilterWithNoVideos_showsFriendsEmptyText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSquareListActivity.class);
        VideoSquareListActivity a = Robolectric.buildActivity(VideoSquareListActivity.class, intent).setup().get();
        awaitItems(a, 3);
        a.pullRefresh(1, "G2", "", 1);
        for (int i = 0; i < 100 && !a.getMVideoSquareAdapter().getData().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(0, a.getMVideoSquareAdapter().getData().size());
        TextView empty = a.getMRecyclerEmptyView().findViewById(R.id.empty_text);
        assertEquals("还没有好友上传视频哦\n上传宝贝讲题，做个小榜样吧", empty.getText().toString());
    }

    /** V1: opened on the classmates' category (tag 2), the selector reads 同学视频 and lists classmates' videos of any grade. */
    @Test
    public void classmatesCategory_listsClassmatesVideos() throws Exception {
        VideoSquareListActivity a = Robolectric.buildActivity(VideoSquareListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoSquareListActivity.class).putExtra("tag", 2)).setup().get();
        awaitItems(a, 1);
        VideoSquareFilterLayout filter = a.findViewById(R.id.videoFilterLayout);
        assertEquals("不限", filter.getDatas().get(0).getLabel()); // the grade the filter starts on
        assertEquals("同学视频", ((TextView) a.findViewById(com.airclass.children.parents.am.R.id.videoTypeSelector)).getText().toString());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<String> expected = new ArrayList<>();
        expected.add("分数加法怎么算");
        assertEquals(expected, titles(a));
    }
}
