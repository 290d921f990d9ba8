package com.cyvozo.children.parents.am.modules.lesson.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** L8 practice centre of user 1001's lesson 603: an after-class and an extension practice, and the lesson's video topic 41. */
@RunWith(RobolectricTestRunner.class)
public class PracticeCenterTest {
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

    @Before
    public void setUp() {
        LocalServerInterceptor.readSetting();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        StartTest.actAsSystem();
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
    }

    /** L8: the lesson's practice items and the "shoot a video" card of its topic; an item opens its practice page. */
    @Test
    public void practiceCentre_listsTheLessonsPracticeAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeCenterActivity.class);
        intent.putExtra("lessonId", 603); // as ClassRoomActivity's homework action sends it
        PracticeCenterActivity page = Robolectric.buildActivity(PracticeCenterActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> page.adapter.getData().size() == 2 && page.clVideo.getVisibility() == View.VISIBLE);

        assertEquals("课后练习", page.adapter.getData().get(0).getTitle());
        assertEquals("拓展练习", page.adapter.getData().get(1).getTitle());
        assertEquals(page.getString(R.string.videosquare_practice_has_camera_title), page.tvTitle.getText().toString());
        assertEquals(page.getString(R.string.videosquare_practice_has_camera), page.btnTakeCamera.getText().toString());

        RecyclerView list = page.mAppVRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("待完成", ((TextView) first.findViewById(com.airclass.children.parents.am.R.id.btn_submit)).getText().toString());
        first.findViewById(com.airclass.children.parents.am.R.id.btn_submit).performClick();
        assertEquals("https://kids-h5.example/homework/603/after", HomeTest.started(WebPageActivity.class).getStringExtra("linkUrl"));
    }
}
