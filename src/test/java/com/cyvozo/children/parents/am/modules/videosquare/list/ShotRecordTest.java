package com.cyvozo.children.parents.am.modules.videosquare.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShotPreviewBean;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.StandInServer;

/** V10: the shooting page lists the lessons still to shoot and the parent's recorded videos. */
@RunWith(RobolectricTestRunner.class)
public class ShotRecordTest {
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
    private static <T> List<T> items(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.contentView);
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void todoLessonsAndOwnVideos() throws Exception {
        SignedIn.as(server, 1001);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShotRecordFragment()).commitNow();
        Fragment page = host.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 100 && (page.getChildFragmentManager().getFragments().size() < 2
                || items(page.getChildFragmentManager().findFragmentById(R.id.fl_shot_record)).isEmpty()
                || items(page.getChildFragmentManager().findFragmentById(R.id.fl_shot_preview)).isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<HomeDetailBean.VideoSquareTopics> mine = items(page.getChildFragmentManager().findFragmentById(R.id.fl_shot_record));
        assertEquals(1, mine.size());
        assertEquals("分数加法怎么算", mine.get(0).getTitle());
        List<VideoSquareShotPreviewBean.Item> todo = items(page.getChildFragmentManager().findFragmentById(R.id.fl_shot_preview));
        assertEquals(1, todo.size());
        assertEquals(9001L, todo.get(0).getLessonId());
        assertEquals("分数的加法", todo.get(0).getTitle());
    }
}
