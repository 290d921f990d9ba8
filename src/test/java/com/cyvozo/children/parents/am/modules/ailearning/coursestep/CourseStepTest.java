package com.cyvozo.children.parents.am.modules.ailearning.coursestep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AiCourseDetailItem;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CourseStepTest {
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** I8: a lesson card of the package's "to attend" list opens the lesson's step list. */
    @Test
    public void lessonCard_opensTheLessonsSteps() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 81L).putExtra("INTENT_PARAM_PRODUCT_ID", 601L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G4");
        AiMyCourseDetailActivity detail = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        AiCourseDetailListFragment waiting = (AiCourseDetailListFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AiCourseDetailListFragment
                        && "WAIT_CLASS".equals(f.requireArguments().getString("INTENT_PARAM_PAGE_TYPE"))).findFirst().get();
        RecyclerView lessons = waiting.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) lessons.getAdapter()).getData().size() == 3);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 1920);
        lessons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseStepActivity.class.getName(), next.getComponent().getClassName());

        CourseStepActivity steps = Robolectric.buildActivity(CourseStepActivity.class, next).setup().get();
        TextView title = steps.findViewById(R.id.tv_title);
        waitFor(() -> "认识数字".contentEquals(title.getText()));
        assertEquals("认识数字", title.getText().toString());
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AiCourseDetailItem, ?> list =
                (BaseQuickAdapter<AiCourseDetailItem, ?>) ((RecyclerView) steps.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(3, list.getData().size());
        assertEquals("课后练习", list.getData().get(2).getContentName());
    }
}
