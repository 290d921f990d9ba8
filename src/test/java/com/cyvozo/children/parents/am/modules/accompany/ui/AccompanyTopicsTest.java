package com.cyvozo.children.parents.am.modules.accompany.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.accompany.achievement.AchievementDialog;
import com.cyvozo.children.parents.am.modules.accompany.achievement.AchievementLogicFragment;
import com.cyvozo.children.parents.am.modules.accompany.topicfilter.TopicFilterDialog;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/**
 * The paid user 1002 (Tom) of the stand-in, with a class chosen, studies three topics (two of maths, one of Chinese):
 * admission letter, topic dashboard with achievements, topic filter and the per-subject page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccompanyTopicsTest {
    private static StandInServer server;
    private JsonObject tom;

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
        tom = server.store().userById(1002);
        tom.addProperty("classId", 51);
        SignedIn.as(server, 1002);
    }

    @After
    public void tearDown() {
        tom.remove("classId");
        tom.remove("admission");
        SignedIn.clear();
    }

    private static AccompanyHostFragment openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_accompany).performClick();
        HomeTest.idleUntil(() -> host(main) != null && host(main).getView() != null);
        return host(main);
    }

    private static AccompanyHostFragment host(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccompanyHostFragment) {
                return (AccompanyHostFragment) f;
            }
        }
        return null;
    }

    private static AccompanyFragment firstTopicPage(AccompanyHostFragment host) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof AccompanyFragment && f.getView() != null) {
                return (AccompanyFragment) f;
            }
        }
        return null;
    }

    /** P2: an unread admission letter shows first; "go" marks it read and the topics of the class follow. */
    @Test
    public void admissionLetter_readOnce_thenTopicsShow() {
        tom.add("admission", JsonParser.parseString(
                "{\"id\": 88, \"title\": \"数学思维 L2 班\", \"teacherName\": \"王老师\", \"teacherAvatar\": \"\", \"studentName\": \"Tom\"}"));
        AccompanyHostFragment host = openTab();
        HomeTest.idleUntil(() -> host.getChildFragmentManager().findFragmentByTag("admissionFragment") != null
                && host.getChildFragmentManager().findFragmentByTag("admissionFragment").getView() != null);
        View letter = host.getChildFragmentManager().findFragmentByTag("admissionFragment").requireView();
        assertEquals("数学思维 L2 班", ((TextView) letter.findViewById(R.id.admission_plan_name)).getText().toString());
        String welcome = ((TextView) letter.findViewById(R.id.admission_welcome)).getText().toString();
        assertTrue(welcome, welcome.contains("王老师") && welcome.contains("Tom"));

        letter.findViewById(R.id.admission_go).performClick();
        HomeTest.idleUntil(() -> firstTopicPage(host) != null);
        assertTrue(server.served.contains("POST kids/studying/api/studying/letterOfAdmission/read/88"));
        assertFalse(tom.has("admission"));
        assertNotNull(firstTopicPage(host));
    }

    /** P5: the first topic's dashboard shows its tasks and the unseen achievements; seeing them marks them seen. */
    @Test
    public void topicDashboard_showsTasksAndAchievementsOnce() {
        AccompanyHostFragment host = openTab();
        HomeTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AchievementDialog);
        AccompanyFragment page = firstTopicPage(host);
        RecyclerView tasks = page.requireView().findViewById(R.id.recycler_task_progress);
        assertEquals(2, tasks.getAdapter().getItemCount()); // practice 1/3 and video 2/2; no unit test
        assertTrue(server.served.contains("GET kids/data/report/studying/achievements"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView next = dialog.findViewById(R.id.tvNext);
        assertEquals("下一步", next.getText().toString()); // the hand raised, then the teacher's comment
        next.performClick();
        assertEquals("知道了", next.getText().toString());
        next.performClick();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/data/report/studying/viewedAchievement"));
        SignedIn.idle();
        JsonObject seen = server.store().list("topicAchievements").get(0).getAsJsonObject();
        assertFalse(seen.getAsJsonObject("testComment").get("showStatus").getAsBoolean());
        assertFalse(seen.getAsJsonArray("inClassBehave").get(0).getAsJsonObject().get("showStatus").getAsBoolean());
    }

    /** P6: "other topics" lists the subjects with their topics; picking one opens its page (P7). */
    @Test
    public void topicFilter_listsSubjectsAndOpensPickedTopic() {
        AccompanyHostFragment host = openTab();
        HomeTest.idleUntil(() -> firstTopicPage(host) != null);
        host.requireView().findViewById(R.id.other_topic).performClick();
        HomeTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TopicFilterDialog);
        TopicFilterDialog filter = (TopicFilterDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, filter.getBean().size());
        assertEquals("MATH_LOGIC", filter.getBean().get(0).getSubjectCode());
        assertEquals("2", filter.getBean().get(0).getTopicNum());

        RecyclerView topics = filter.findViewById(R.id.recyclerTopics);
        assertEquals(2, topics.getAdapter().getItemCount()); // the current topic's subject: maths
        topics.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        topics.layout(0, 0, 1080, 1600);
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent subject = HomeTest.started(AccompanySubjectActivity.class);
        assertEquals(302L, subject.getLongExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 0));
        assertEquals("图形与空间", subject.getStringExtra(AccompanySubjectActivity.KEY_INTENT_TITLE));
    }

    /** P7: the per-subject page shows the topic's title and loads that topic's dashboard alone. */
    @Test
    public void subjectPage_loadsThatTopic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanySubjectActivity.class)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 301L)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_SUBJECT_CODE, "MATH_LOGIC")
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TITLE, "数的认识");
        AccompanySubjectActivity a = Robolectric.buildActivity(AccompanySubjectActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG) != null
                && ((RecyclerView) a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG)
                        .requireView().findViewById(R.id.recycler_task_progress)).getAdapter().getItemCount() > 0);
        assertEquals("数的认识", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        View page = a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG).requireView();
        assertEquals("多练口算\n每天读题\n", ((TextView) page.findViewById(R.id.tipContent)).getText().toString());
        assertTrue(server.served.contains("GET kids/data/report/studying/index"));
    }

    /** P5: a failed load shows the empty view; the reload on resume brings the content back and hides it. */
    @Test
    public void failedLoad_showsEmptyView_untilReloaded() {
        System.setProperty(LocalServerInterceptor.SETTING, "http://127.0.0.1:1"); // a port nothing listens on
        LocalServerInterceptor.readSetting();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanySubjectActivity.class)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 301L);
        ActivityController<AccompanySubjectActivity> c = Robolectric.buildActivity(AccompanySubjectActivity.class, intent).setup();
        View page = c.get().getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG).requireView();
        String failed = c.get().getString(R.string.fetch_data_fail);
        HomeTest.idleUntil(() -> failed.equals(((TextView) page.findViewById(R.id.errorView)).getText().toString()));
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyView).getVisibility());

        c.pause().resume();
        HomeTest.idleUntil(() -> page.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
    }

    /** Opens the topic's dashboard and taps the first task row's button. */
    private static void tapFirstTaskRow(Intent intent) {
        AccompanySubjectActivity a = Robolectric.buildActivity(AccompanySubjectActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG) != null
                && ((RecyclerView) a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG)
                        .requireView().findViewById(R.id.recycler_task_progress)).getAdapter().getItemCount() > 0);
        RecyclerView tasks = a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG)
                .requireView().findViewById(R.id.recycler_task_progress);
        tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        tasks.layout(0, 0, 1080, 1600);
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_task_button).performClick();
    }

    /** P8: the topic's practice task opens the task list: one tab per kind of task, the practice tab's undone tasks. */
    @Test
    public void practiceTask_opensTaskTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanySubjectActivity.class)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 301L)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TITLE, "数的认识");
        tapFirstTaskRow(intent);
        Intent list = HomeTest.started(FractionTaskActivity.class);
        assertEquals(301L, list.getLongExtra(FractionTaskActivity.TOPIC_ID, 0));
        assertEquals(FractionTaskActivity.TaskType.PRACTICE_BOOK.getType(), list.getIntExtra(FractionTaskActivity.TYPE, 0));

        FractionTaskActivity f = Robolectric.buildActivity(FractionTaskActivity.class, list).setup().get();
        HomeTest.idleUntil(() -> f.getMTabTitle().size() == 2 && f.getMFragmentList().get(0).getView() != null
                && ((RecyclerView) f.getMFragmentList().get(0).requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        assertEquals("练习册", f.getMTabTitle().get(0));
        assertEquals("小老师视频", f.getMTabTitle().get(1));
        BaseQuickAdapter<?, ?> practice = (BaseQuickAdapter<?, ?>) ((RecyclerView) f.getMFragmentList().get(0).requireView()
                .findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(1, practice.getData().size()); // the undone one; the done one is not listed
    }

    /** P5: without practice tasks the video row comes first, and its button opens the video tasks. */
    @Test
    public void noPracticeTasks_videoRowOpensVideoTasks() {
        JsonObject progress = server.store().list("studyTopics").get(0).getAsJsonObject()
                .getAsJsonObject("report").getAsJsonObject("studyTaskProgress");
        progress.addProperty("practiceTotal", 0);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanySubjectActivity.class)
                    .putExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 301L);
            tapFirstTaskRow(intent);
            Intent list = HomeTest.started(FractionTaskActivity.class);
            assertEquals(FractionTaskActivity.TaskType.VIDEO.getType(), list.getIntExtra(FractionTaskActivity.TYPE, 0));
        } finally {
            progress.addProperty("practiceTotal", 3);
        }
    }
}
