package com.cyvozo.children.parents.am.modules.ailearning.videolesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.StandInServer;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;

@RunWith(RobolectricTestRunner.class)
public class VideoLessonTest {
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
    public void signIn() {
        SignedIn.as(server, 1002);
    }

    @After
    public void signOut() {
        SignedIn.clear();
    }

    private static void waitFor(BooleanSupplier done) {
        HomeTest.idleUntil(done);
    }

    /** Presses "to class" on the package's video lesson and answers the activity it starts. */
    private static Intent toClass() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 81L).putExtra("INTENT_PARAM_PRODUCT_ID", 601L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G4");
        AiMyCourseDetailActivity detail = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        AiCourseDetailListFragment[] found = new AiCourseDetailListFragment[1]; // the tabs come with the detail's answer
        waitFor(() -> (found[0] = (AiCourseDetailListFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AiCourseDetailListFragment && f.getView() != null
                        && "WAIT_CLASS".equals(f.requireArguments().getString("INTENT_PARAM_PAGE_TYPE"))).findFirst().orElse(null)) != null);
        AiCourseDetailListFragment waiting = found[0];
        RecyclerView lessons = waiting.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) lessons.getAdapter()).getData().size() == 3);
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 1080, 6000);
        lessons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_step).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** I11: "to class" on a video lesson fetches the lesson's video and opens the video lesson with it. */
    @Test
    public void videoLesson_toClass_opensThePlayerWithTheLessonsVideo() throws Exception {
        Intent next = toClass();
        assertEquals(VideoLessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.invalid/ai/video/402.mp4", next.getStringExtra(VideoLessonActivity.KEY_VIDEO_URL));
        assertEquals("数字歌", next.getStringExtra(VideoLessonActivity.KEY_CONTENT_NAME));
        assertEquals(9202L, next.getLongExtra(VideoLessonActivity.KEY_LESSON_ID, 0));
    }

    /** I11: leaving the video lesson ("exit the classroom") closes it with how far it was watched, and goes back. */
    @Test
    public void videoLesson_exit_closesTheLessonAndGoesBack() throws Exception {
        VideoLessonActivity video = Robolectric.buildActivity(VideoLessonActivity.class, toClass()).setup().get();
        video.findViewById(R.id.iv_back).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.confirmBtn).performClick();
        waitFor(video::isFinishing);

        assertTrue(video.isFinishing());
        assertTrue(server.served.stream().anyMatch(s -> s.endsWith("kids/ai/lessons/video/close")));
        assertEquals(0, server.store().list("aiCourses").get(2).getAsJsonObject().getAsJsonArray("lessons").get(1)
                .getAsJsonObject().get("progress").getAsInt());
    }
}
