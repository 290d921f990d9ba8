package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionFragment;
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionLoading;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassRoomBean;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.AiMyCourseDetailActivity;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonEndEvent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** I10 the AI interactive classroom, entered from a package's lesson list. */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomTest {
    static StandInServer server;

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
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The camera and microphone allowed, and the X5 check off as the gray config the stand-in gives leaves it. */
    private static void readyToAttend() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SpHelper.getInstance().putString("GRAY_X5_INFO_CONFIG", "");
    }

    /** Signs in the child of plan 81, presses "to class" on its live lesson and answers the classroom intent started. */
    static Intent enterLiveLesson() throws Exception {
        SignedIn.as(server, 1002);
        readyToAttend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 81L).putExtra("INTENT_PARAM_PRODUCT_ID", 601L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G4");
        AiMyCourseDetailActivity detail = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.getSupportFragmentManager().getFragments().size() >= 2);
        AiCourseDetailListFragment waiting = (AiCourseDetailListFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AiCourseDetailListFragment
                        && "WAIT_CLASS".equals(f.requireArguments().getString("INTENT_PARAM_PAGE_TYPE"))).findFirst().get();
        RecyclerView lessons = waiting.requireView().findViewById(R.id.recycler_view);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) lessons.getAdapter()).getData().size() == 3);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 1920);
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_step).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** I10: "to class" on a live AI lesson checks attendance, gets the classroom's record and students and opens it. */
    @Test
    public void toClass_checksAttendance_andOpensTheClassroom() throws Exception {
        Intent next = enterLiveLesson();
        assertEquals(AiClassRoomActivity.class.getName(), next.getComponent().getClassName());
        ClassRoomBean room = (ClassRoomBean) next.getSerializableExtra("classRoomBean");
        assertEquals("ai-9201-1002", room.getLessonUId());
        assertEquals("rec-1000", room.getRecordId());
        assertEquals("Tom", room.getStudents().get(0).getName());
    }

    /** I10 rule: a lesson of an expired package cannot be entered; the attend check refuses it and no classroom opens. */
    @Test
    public void expiredPackagesLesson_isNotEntered() throws Exception {
        SignedIn.as(server, 1001);
        readyToAttend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiMyCourseDetailActivity.class)
                .putExtra("INTENT_PARAM_PLAN_ID", 72L).putExtra("INTENT_PARAM_PRODUCT_ID", 502L)
                .putExtra("INTENT_PARAM_SUIT_GRADE", "G2");
        AiMyCourseDetailActivity detail = Robolectric.buildActivity(AiMyCourseDetailActivity.class, intent).setup().get();
        LessonBean lesson = new LessonBean();
        lesson.setClassType(3);
        lesson.setLessonId(9101);
        lesson.setContentId(311);
        lesson.setPlanId(72);
        lesson.setProductId(502);
        BaseJoinFragment.showJoinFragment(detail.getSupportFragmentManager(), lesson);
        waitFor(() -> server.served.stream().anyMatch(s -> s.endsWith("take/checkInClass")));
        SignedIn.idle();

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(server.served.stream().anyMatch(s -> s.endsWith("res-id/check-and-get")));
    }

    /** I10: the loading's retry request shows its retry panel, and hiding the cancel button leaves that panel shown. */
    @Test
    public void transitionLoading_retryAndCancelRequestsReachTheirViews() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AiTransitionLoading loading = new AiTransitionLoading.Builder(host).containerView(android.R.id.content).delayCloseTime(0f).build();
        loading.show();
        shadowOf(Looper.getMainLooper()).idle();
        loading.onRetryUIShow(View.VISIBLE);
        loading.onCancelButtonVisible(View.GONE);
        View page = host.getSupportFragmentManager().findFragmentByTag(AiTransitionFragment.TAG).requireView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_error).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_cancel).getVisibility());
    }
}
