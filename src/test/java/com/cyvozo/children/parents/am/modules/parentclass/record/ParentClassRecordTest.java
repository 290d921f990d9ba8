package com.cyvozo.children.parents.am.modules.parentclass.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.CourseDetailResponse;
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.parentclass.detail.ParentClassDetailActivity;
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment;
import com.cyvozo.children.parents.am.modules.parentclass.detail.share.PCShareDialog;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StandInServer;

/** J2 watch history and J3 class detail + share (and its unknown-class rule); the stand-in's user 1001 watched two classes, 7001 last. */
@RunWith(RobolectricTestRunner.class)
public class ParentClassRecordTest {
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
        StartTest.actAsSystem();
        SignedIn.as(server, 1001);
    }

    @After
    public void tearDown() {
        SignedIn.clear();
    }

    @SuppressWarnings("unchecked")
    private static List<ParentClassItem> rows(ParentClassRecordActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<ParentClassItem, ?>) list.getAdapter()).getData();
    }

    /** J2: the history lists the classes the parent watched, latest first. */
    @Test
    public void history_listsWatchedClassesLatestFirst() {
        ParentClassRecordActivity a = Robolectric.buildActivity(ParentClassRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentClassRecordActivity.class)).setup().get();
        HomeTest.idleUntil(() -> rows(a).size() == 2);
        assertEquals("如何培养阅读习惯", rows(a).get(0).getProductName());
        assertEquals("作业拖拉怎么办", rows(a).get(1).getProductName());
    }

    /** J3: a history row opens the class detail with its videos, last watched first to play, and shares its page. */
    @Test
    public void historyRow_opensDetailAndShares() {
        ParentClassRecordActivity a = Robolectric.buildActivity(ParentClassRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentClassRecordActivity.class)).setup().get();
        HomeTest.idleUntil(() -> rows(a).size() == 2);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/record/lessons/api/parent/lesson/product/detail"));
        SignedIn.idle();
        Intent detail = HomeTest.started(ParentClassDetailActivity.class);
        CourseDetailResponse course = detail.getParcelableExtra(ParentClassDetailActivity.INTENT_EXTRA_COURSE_DETAIL);
        assertEquals(Long.valueOf(7001), course.getProductId());
        assertEquals(2, course.getCourses().size());
        assertEquals(1, course.recentPosition()); // video 9002 was watched last

        ParentClassDetailActivity d = Robolectric.buildActivity(ParentClassDetailActivity.class, detail).setup().get();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/record/lessons/api/parent/lesson/product/share"));
        SignedIn.idle();
        d.findViewById(R.id.ivShare).performClick();
        HomeTest.idleUntil(() -> PCShareDialog.Companion.findFragment(d) != null);
        PCShareDialog share = PCShareDialog.Companion.findFragment(d);
        assertNotNull(share);
        assertEquals("https://example.invalid/h5/parent-class-share.html?productId=7001", share.getWeb().toUrl());
        assertTrue(share.getWeb().getTitle(), share.getWeb().getTitle().contains("如何培养阅读习惯"));
    }

    /** J3: a video that fails to play (example.invalid) is tried again by refresh, then a tap on the player. */
    @Test
    public void playError_tapOnPlayerRetries() {
        ParentClassRecordActivity a = Robolectric.buildActivity(ParentClassRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentClassRecordActivity.class)).setup().get();
        ParentClassDetailRequestFragment.Companion.routToParentClassDetailActivity(a.getSupportFragmentManager(), 7001L, 0);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/record/lessons/api/parent/lesson/product/detail"));
        SignedIn.idle();
        ParentClassDetailActivity d = Robolectric.buildActivity(ParentClassDetailActivity.class,
                HomeTest.started(ParentClassDetailActivity.class)).setup().get();
        HomeTest.idleUntil(() -> d.findViewById(R.id.class_play_errorview).getVisibility() == View.VISIBLE);
        d.findViewById(R.id.class_refresh).performClick();
        PlayerView player = d.findViewById(R.id.playerView);
        assertEquals(View.VISIBLE, player.getOverlayFrameLayout().getVisibility());
        player.getOverlayFrameLayout().performClick();
        assertEquals(Player.STATE_BUFFERING, player.getPlayer().getPlaybackState());
    }

    /** J3 rule: a class the college does not hold opens no detail; the parent is told so. */
    @Test
    public void unknownClass_opensNothing() {
        ParentClassRecordActivity a = Robolectric.buildActivity(ParentClassRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentClassRecordActivity.class)).setup().get();
        HomeTest.idleUntil(() -> rows(a).size() == 2);
        ParentClassDetailRequestFragment.Companion.routToParentClassDetailActivity(a.getSupportFragmentManager(), 7999L, 0);
        HomeTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("课程不存在", toast.getText().toString());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(ParentClassDetailActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
