package com.cyvozo.children.parents.am.modules.accompany.preview.ai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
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

/** P9 the preview of an AI lesson, entered from the lesson's button in the AI package's detail (user 1001). */
@RunWith(RobolectricTestRunner.class)
public class AiPreviewEntryTest {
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

    /** The "to study" list of package 501 as AiMyCourseListActivity opens its detail. */
    static RecyclerView waitingLessons() {
        return waitingLessons(detail());
    }

    /** The detail of package 501 as AiMyCourseListActivity opens it. */
    static AiMyCourseDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 71L).putExtra("INTENT_PARAM_PRODUCT_ID", 501L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G2");
        return Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
    }

    static RecyclerView waitingLessons(AiMyCourseDetailActivity detail) {
        HomeTest.idleUntil(() -> detail.getSupportFragmentManager().getFragments().size() >= 2);
        AiCourseDetailListFragment waiting = (AiCourseDetailListFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AiCourseDetailListFragment
                        && "WAIT_CLASS".equals(f.requireArguments().getString("INTENT_PARAM_PAGE_TYPE"))).findFirst().get();
        RecyclerView lessons = waiting.requireView().findViewById(R.id.recycler_view);
        HomeTest.idleUntil(() -> ((BaseQuickAdapter<?, ?>) lessons.getAdapter()).getData().size() == 1);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 1920);
        return lessons;
    }

    /**
     * P9: a booked AI lesson still ahead whose preview is not done offers "去预习"; tapping it asks for the lesson's AI
     * preview courseware and opens the AI courseware preview (PreviewAiActivity) with it.
     */
    @Test
    public void lessonAhead_offersPreview_andOpensTheAiCoursewarePreview() throws Exception {
        SignedIn.as(server, 1001);
        TextView button = waitingLessons().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_step);
        assertEquals("去预习", button.getText().toString());

        button.performClick();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/ai/lessons/preview/courseware"));
        SignedIn.idle();
        PreviewCwBean bean = HomeTest.started(PreviewAiActivity.class).getParcelableExtra("preview_bean");
        assertEquals("ai-cw-302", bean.getCoursewareId());
        assertEquals("ai", bean.getFrom());
    }
}
