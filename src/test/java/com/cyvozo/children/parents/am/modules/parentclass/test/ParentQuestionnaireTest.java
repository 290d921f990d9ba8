package com.cyvozo.children.parents.am.modules.parentclass.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.parentclass.check.ParentTestCheckFragment;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestReportActivity;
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

import java.util.concurrent.atomic.AtomicReference;

import backend.StandInServer;

/** J4: the parent questionnaire (two questions in the stand-in), its check and its report. */
@RunWith(RobolectricTestRunner.class)
public class ParentQuestionnaireTest {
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
        server.store().section("parentEvaluationAnswers").remove("1001");
        server.store().section("parentEvaluationAnswers").remove("1002");
        SignedIn.clear();
    }

    private static ParentTestDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentTestDetailActivity.class)
                .putExtra(ParentTestDetailActivity.INTENT_PARAM_ENTRANCE, "parent_class_list");
        ParentTestDetailActivity a = Robolectric.buildActivity(ParentTestDetailActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> title(a).length() > 0);
        return a;
    }

    private static String title(ParentTestDetailActivity a) {
        return ((TextView) a.findViewById(R.id.tv_question_title)).getText().toString();
    }

    private static void choose(ParentTestDetailActivity a, int position) {
        RecyclerView options = a.findViewById(R.id.rv_options);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1600);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static long submits() {
        return server.served.stream().filter("POST kids/record/lessons/api/parent/college/evaluation/submit"::equals).count();
    }

    /** J4: not yet answered; each answer is sent, the last one opens the report; then the check says done. */
    @Test
    public void answerAll_opensReport_thenCheckSaysDone() {
        ParentTestDetailActivity a = open();
        AtomicReference<Boolean> done = new AtomicReference<>();
        ParentTestCheckFragment.Companion.checkTestStatus(a.getSupportFragmentManager(), d -> {
            done.set(d);
            return kotlin.Unit.INSTANCE;
        });
        HomeTest.idleUntil(() -> done.get() != null);
        assertFalse(done.get());

        assertEquals("孩子每天阅读多久？", title(a));
        choose(a, 1);
        a.findViewById(R.id.tv_next).performClick();
        HomeTest.idleUntil(() -> title(a).startsWith("孩子写作业"));
        assertEquals(getString(R.string.parent_test_submit), ((TextView) a.findViewById(R.id.tv_next)).getText().toString());
        choose(a, 0);
        choose(a, 1);
        a.findViewById(R.id.tv_next).performClick();
        HomeTest.idleUntil(() -> a.isFinishing());
        HomeTest.started(TestReportActivity.class);
        assertEquals("[4,5]", server.store().section("parentEvaluationAnswers").getAsJsonObject("1001").get("612").toString());

        done.set(null);
        ParentTestCheckFragment.Companion.checkTestStatus(a.getSupportFragmentManager(), d -> {
            done.set(d);
            return kotlin.Unit.INSTANCE;
        });
        HomeTest.idleUntil(() -> done.get() != null);
        assertTrue(done.get());
    }

    /** J4, K4: a parent who has just finished gets the report of the type the answers point to (mostly B here). */
    @Test
    public void finishing_givesTheReportOfTheAnswersType() {
        SignedIn.as(server, 1002);
        ParentTestDetailActivity a = open();
        choose(a, 0);
        a.findViewById(R.id.tv_next).performClick();
        HomeTest.idleUntil(() -> title(a).startsWith("孩子写作业"));
        choose(a, 1);
        a.findViewById(R.id.tv_next).performClick();
        HomeTest.idleUntil(() -> a.isFinishing());

        TestReportActivity report = Robolectric.buildActivity(TestReportActivity.class,
                HomeTest.started(TestReportActivity.class)).setup().get();
        TextView type = report.findViewById(com.airclass.children.parents.am.R.id.tv_title);
        HomeTest.idleUntil(() -> type.getText().length() > 0);
        assertEquals("督促型家长", type.getText().toString());
    }

    /** J4 rule: "next" without a chosen option sends nothing and asks for an answer. */
    @Test
    public void nextWithoutAnswer_isRefusedOnTheDevice() {
        ParentTestDetailActivity a = open();
        long sent = submits();
        a.findViewById(R.id.tv_next).performClick();
        SignedIn.idle();
        assertEquals("请输入内容", latestToast());
        assertEquals(sent, submits());
        assertEquals("孩子每天阅读多久？", title(a));
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The text of the latest toast (the app's toasts carry their text in a view of their own). */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
