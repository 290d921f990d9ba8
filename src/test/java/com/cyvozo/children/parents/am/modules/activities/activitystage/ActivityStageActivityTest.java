package com.cyvozo.children.parents.am.modules.activities.activitystage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.activities.activtyvideo.ActivityVideoActivity;
import com.cyvozo.children.parents.am.modules.activities.history.HistoryActivity;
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

import backend.StandInServer;

/** V7 past activities: a past activity tapped in the history opens its stage card (getVideoActivityDetailList). */
@RunWith(RobolectricTestRunner.class)
public class ActivityStageActivityTest {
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

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The stage of the newest past activity, opened as the history list opens it. */
    private static ActivityStageActivity openFromHistory(long userId) {
        SignedIn.as(server, userId);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                        .putExtra(HistoryActivity.INTENT_EXTRA_ACTIVITY_ID, 31L)).setup().get();
        SignedIn.idle();
        laidOut(history.findViewById(R.id.contentView)).getChildAt(0).performClick();
        Intent stage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityStageActivity a = Robolectric.buildActivity(ActivityStageActivity.class, stage).setup().get();
        SignedIn.idle();
        return a;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** V7: a parent who did not take part sees who is interested and the activity's videos; "more" opens them all. */
    @Test
    public void stageCard_showsInterestAndVideos_moreOpensActivityVideos() {
        ActivityStageActivity a = openFromHistory(1001);
        assertTrue(server.served.contains("GET kids/community/video/videoActivity/getVideoActivityDetailList"));
        RecyclerView stages = laidOut(a.findViewById(R.id.contentView));
        assertEquals(1, stages.getAdapter().getItemCount());
        View card = stages.getChildAt(0);
        assertEquals("95 人感兴趣", text(card, R.id.tv_user_num));
        assertTrue(text(card, R.id.tv_activity_date).startsWith("活动时间："));
        assertEquals(View.GONE, card.findViewById(R.id.iv_fox).getVisibility());
        RecyclerView videos = card.findViewById(R.id.recycler_video);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size());

        card.findViewById(R.id.tv_more_video).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityVideoActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(32L, more.getLongExtra(ActivityStageActivity.INTENT_EXTRA_ACTIVITY_ID, 0));
    }

    /** V7 rule: a parent who took part is congratulated, and the card's action asks for the poster of their video. */
    @Test
    public void joinedParent_isCongratulated_andSharesOwnVideo() {
        ActivityStageActivity a = openFromHistory(1002);
        View card = laidOut(a.findViewById(R.id.contentView)).getChildAt(0);
        assertEquals("真棒！你已成功参赛", text(card, R.id.tv_user_num));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_fox).getVisibility());
        int before = server.served.size();
        card.findViewById(R.id.iv_action).performClick();
        SignedIn.idle();
        assertTrue(server.served.subList(before, server.served.size())
                .contains("GET kids/community/video/student/prepareTopicPoster"));
    }
}
