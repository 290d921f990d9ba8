package com.cyvozo.children.parents.am.modules.testlesson.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean;
import com.cyvozo.children.parents.aidl.api.bean.SvRoomBean;
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.testlesson.container.TestLessonContainerFragment;
import com.cyvozo.children.parents.am.modules.testlesson.history.TestLessonDetailActivity;
import com.cyvozo.children.parents.am.modules.testlesson.morelesson.MoreTestLessonActivity;
import com.cyvozo.children.parents.am.modules.testlesson.prestudy.PreStudyPromptDialogFragment;
import com.cyvozo.children.parents.am.modules.video.playback.ReviewLessonActivity;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseActivity;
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

import backend.StandInServer;

/**
 * The unpaid user 1001 of the stand-in has two trial lessons: 4101 in progress (preview out) and 4102 finished
 * (recorded). T5 trial lesson page, T6 past trial lessons, T7 pre-study reminder, T8 watching a lesson live.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialLessonPageTest {
    private static StandInServer server;
    private JsonObject lily;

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
        lily = server.store().userById(1001);
        SignedIn.as(server, 1001);
    }

    @After
    public void tearDown() {
        lily.remove("trialLesson");
        SignedIn.clear();
    }

    private static JsonObject trialLesson(long lessonId) {
        for (com.google.gson.JsonElement e : server.store().list("trialLessons")) {
            if (e.getAsJsonObject().get("lessonId").getAsLong() == lessonId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(lessonId);
    }

    /** Lays the lesson's step list out and clicks a child view of one step (0 preview, 1 class, ... 4 review). */
    private static void clickStep(TestLessonFragment page, int step, int childId) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(step + 1); // after the header
        row.itemView.findViewById(childId).performClick();
    }

    private static TestLessonFragment openDetail(long lessonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestLessonDetailActivity.class)
                .putExtra(TestLessonDetailActivity.INTENT_PARAM_LESSON_ID, lessonId);
        TestLessonDetailActivity a = Robolectric.buildActivity(TestLessonDetailActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("TestLessonFragment") != null
                && a.getSupportFragmentManager().findFragmentByTag("TestLessonFragment").getView() != null);
        return (TestLessonFragment) a.getSupportFragmentManager().findFragmentByTag("TestLessonFragment");
    }

    /** T5: the trial tab of a user with a finished trial lesson shows its page; its review opens the playback. */
    @Test
    public void trialTab_showsLessonPage_reviewOpensPlayback() {
        JsonObject booked = trialLesson(4102).deepCopy();
        booked.addProperty("recordState", 2);
        lily.add("trialLesson", booked);
        JsonObject record = server.store().list("lessonRecords").get(0).getAsJsonObject().deepCopy();
        record.addProperty("lessonId", 4102);
        record.addProperty("lessonUid", "tl-4102");
        server.store().list("lessonRecords").add(record);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_test_course).performClick();
        TestLessonFragment[] page = new TestLessonFragment[1];
        HomeTest.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TestLessonContainerFragment) {
                    page[0] = (TestLessonFragment) f.getChildFragmentManager().findFragmentByTag("TestLessonFragment");
                }
            }
            return page[0] != null && page[0].getView() != null;
        });
        assertNotNull(page[0]);
        RecyclerView list = page[0].requireView().findViewById(R.id.recyclerView);
        // header + preview, class, practice, video, review + the course-system link a tab page ends with
        assertEquals(1 + 5 + 1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page[0].requireView().findViewById(R.id.lesson_more).getVisibility());

        clickStep(page[0], 4, R.id.btnRed);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/lessons/v5/video/coursePlayBack"));
        SignedIn.idle();
        HomeTest.started(ReviewLessonActivity.class);
    }

    /** T6: "more lessons" lists the past trial lessons; a row opens that lesson's page. */
    @Test
    public void pastTrialLessons_listAndOpenDetail() {
        MoreTestLessonActivity more = Robolectric.buildActivity(MoreTestLessonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreTestLessonActivity.class)).setup().get();
        HomeTest.idleUntil(() -> more.getMData() != null);
        assertEquals(2, more.getMData().size());
        assertEquals("体验课 数的奥秘", more.getMData().get(0).getName());
        RecyclerView list = more.findViewById(R.id.recycler_more_test_lesson);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = HomeTest.started(TestLessonDetailActivity.class);
        assertEquals(4102L, detail.getLongExtra(TestLessonDetailActivity.INTENT_PARAM_LESSON_ID, 0));

        TestLessonFragment page = openDetail(4102);
        assertTrue(server.served.contains("GET kids/studying/api/test/course/detail"));
        RecyclerView steps = page.requireView().findViewById(R.id.recyclerView);
        assertEquals(1 + 5, steps.getAdapter().getItemCount());
    }

    /** T7: the preview step of a lesson with its preview out shows the reminder; "begin" opens the courseware. */
    @Test
    public void preStudyReminder_opensPreview() {
        TestLessonFragment page = openDetail(4101);
        clickStep(page, 0, R.id.btnRed);
        HomeTest.idleUntil(() -> page.getChildFragmentManager().findFragmentByTag("prestudy_dialog") != null);
        PreStudyPromptDialogFragment dialog = (PreStudyPromptDialogFragment) page.getChildFragmentManager().findFragmentByTag("prestudy_dialog");
        android.app.Dialog shown = dialog.getDialog();
        assertEquals("体验课 数的奥秘", ((android.widget.TextView) shown.findViewById(R.id.text_prestudy_title)).getText().toString());
        shown.findViewById(R.id.btn_begin_preStudy).performClick();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/evaluation/preview/getLocalCsware"));
        SignedIn.idle();
        Intent preview = HomeTest.started(PreviewActivity.class);
        PreviewCwBean bean = preview.getParcelableExtra("preview_bean");
        assertEquals("cw-4101", bean.getCoursewareId());
        assertEquals(Long.valueOf(4101), bean.getLessonId());
    }

    /** T8: "watch" on a lesson in progress asks the lesson's state, starts the watch and opens the supervision room. */
    @Test
    public void watchLessonInProgress_opensSupervisionRoom() {
        TestLessonFragment page = openDetail(4101);
        clickStep(page, 1, R.id.txt_monitor);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/lessons/api/lesson/getClassroomMembersInfo"));
        SignedIn.idle();
        assertTrue(server.served.contains("POST kidsApi/studying/lessonState"));
        assertTrue(server.served.contains("POST kids/lessons/api/lesson/beforeParentMonitorLesson"));
        Intent room = HomeTest.started(SuperviseActivity.class);
        SvRoomBean bean = (SvRoomBean) room.getSerializableExtra("classRoomBean");
        assertEquals("tl-4101", bean.getLessonUId());
        assertEquals(2, bean.getStudents().size());
    }

    /** T8 rule: a lesson that has ended is not watched; the parent is told so and nothing opens. */
    @Test
    public void watchEndedLesson_isRefused() {
        TestLessonFragment page = openDetail(4102);
        clickStep(page, 1, R.id.txt_monitor);
        HomeTest.idleUntil(() -> server.served.contains("POST kidsApi/studying/lessonState"));
        SignedIn.idle();
        assertTrue(!server.served.contains("POST kids/lessons/api/lesson/beforeParentMonitorLesson"));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // "the lesson has ended: refresh"
        assertEquals(null, nextStarted(SuperviseActivity.class));
    }

    /** T5: the pad-download guide, open when the page is recreated (rotation), comes back without a crash. */
    @Test
    public void padGuideOpen_survivesRecreate() {
        trialLesson(4101).addProperty("guideDownloadImage", server.baseUrl() + "/guide.png");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestLessonDetailActivity.class)
                    .putExtra(TestLessonDetailActivity.INTENT_PARAM_LESSON_ID, 4101L);
            org.robolectric.android.controller.ActivityController<TestLessonDetailActivity> c =
                    Robolectric.buildActivity(TestLessonDetailActivity.class, intent).setup();
            HomeTest.idleUntil(() -> {
                Fragment page = c.get().getSupportFragmentManager().findFragmentByTag("TestLessonFragment");
                View pad = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.iv_show_pad_des);
                return pad != null && pad.getVisibility() == View.VISIBLE && pad.performClick();
            });
            HomeTest.idleUntil(() -> c.get().getSupportFragmentManager().findFragmentByTag("TestLessonFragment")
                    .getChildFragmentManager().findFragmentByTag("PadDownloadGuideDialog") != null);
            c.recreate();
            Fragment page = c.get().getSupportFragmentManager().findFragmentByTag("TestLessonFragment");
            assertNotNull(page.getChildFragmentManager().findFragmentByTag("PadDownloadGuideDialog"));
        } finally {
            trialLesson(4101).remove("guideDownloadImage");
        }
    }

    /** T8: a start-watch answer without a numeric code is told to the parent, not thrown out of the app. */
    @Test
    public void watchAnswerWithoutCode_isToldToTheParent() {
        server.route("kids/lessons/api/lesson/beforeParentMonitorLesson", r -> new backend.Api.Raw(new JsonObject()));
        try {
            TestLessonFragment page = openDetail(4101);
            clickStep(page, 1, R.id.txt_monitor);
            HomeTest.idleUntil(() -> server.served.contains("POST kids/lessons/api/lesson/beforeParentMonitorLesson"));
            SignedIn.idle();
            assertEquals("No value for code", com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest.lastToast());
        } finally {
            backend.CompanionHandlers.register(server);
            server.served.removeIf(s -> s.endsWith("beforeParentMonitorLesson")); // watchEndedLesson_isRefused looks for it
        }
    }

    private static Intent nextStarted(Class<?> activity) {
        Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (activity.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
