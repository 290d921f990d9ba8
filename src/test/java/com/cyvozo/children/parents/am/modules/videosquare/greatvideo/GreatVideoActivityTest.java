package com.cyvozo.children.parents.am.modules.videosquare.greatvideo;

import static org.junit.Assert.assertEquals;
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
import com.cyvozo.lib_common.net.LocalServerInterceptor;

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

/** V5: great videos of a lesson's content, opened as the player's "same video" entry opens them. */
@RunWith(RobolectricTestRunner.class)
public class GreatVideoActivityTest {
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

    private static GreatVideoActivity open(long contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreatVideoActivity.class);
        intent.putExtra(GreatVideoActivity.INTENT_PARAM_LESSON_ID, 9001L);
        intent.putExtra(GreatVideoActivity.INTENT_PARAM_CONTENT_ID, contentId);
        intent.putExtra(GreatVideoActivity.INTENT_PARAM_ENTRANCE, GreatVideoActivity.Entrance.VIDEO_DETAIL);
        return Robolectric.buildActivity(GreatVideoActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(GreatVideoActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        List<String> t = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData()) {
            t.add(((HomeDetailBean.VideoSquareTopics) o).getTitle());
        }
        return t;
    }

    private static void await(GreatVideoActivity a, int n) throws InterruptedException {
        for (int i = 0; i < 100 && titles(a).size() < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void contentsGreatVideos_mostLikedFirst() throws Exception {
        GreatVideoActivity a = open(71);
        await(a, 2);
        List<String> expected = new ArrayList<>();
        expected.add("分数加法怎么算");
        expected.add("乘法口诀");
        assertEquals(expected, titles(a));
        // the content's header beside the list (list items have their own tv_title)
        View header = ((android.view.ViewGroup) a.findViewById(R.id.refresh_layout).getParent()).getChildAt(1);
        assertEquals("分数的加法", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2", ((TextView) header.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fcb_camera).getVisibility());
        assertTrue(server.served.contains("POST kids/community/video/topic/square/getVideoByContent"));
    }

    /** Without a content id (a missing extra stays -1) the screen asks nothing and lists nothing. */
    @Test
    public void noContentId_noRequest() throws Exception {
        int before = server.served.size();
        GreatVideoActivity a = open(-1);
        await(a, 1);
        assertEquals(0, titles(a).size());
        for (String s : server.served.subList(before, server.served.size())) {
            assertTrue(s, !s.contains("getVideoByContent"));
        }
    }

    /** Another parent's private video is not among the great videos. */
    @Test
    public void othersPrivateVideo_notListed() throws Exception {
        com.google.gson.JsonObject v503 = server.store().list("squareVideos").get(2).getAsJsonObject();
        v503.addProperty("secret", true); // Tom's
        try {
            GreatVideoActivity a = open(71);
            await(a, 1);
            assertEquals(java.util.Collections.singletonList("分数加法怎么算"), titles(a));
        } finally {
            v503.remove("secret");
        }
    }
}
