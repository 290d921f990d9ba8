package com.cyvozo.children.parents.am.modules.lesson.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.android.controller.ActivityController;

import backend.StandInServer;

/** L7 stage evaluations of user 1001: English (not done yet, newest) and Maths (done, with a report and a redo). */
@RunWith(RobolectricTestRunner.class)
public class StageEvaluationTest {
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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** L7: the user's evaluations newest first; a done one offers its report, which opens in the web page and is reloaded on return. */
    @Test
    public void stageEvaluations_listTheUsersTestsAndOpenTheReport() {
        // CourseTakenFragment's "stage test" entry opens the screen with no extras
        ActivityController<StageEvaluationActivity> controller =
                Robolectric.buildActivity(StageEvaluationActivity.class, new Intent()).setup();
        StageEvaluationActivity page = controller.get();
        RecyclerView list = page.findViewById(com.airclass.children.parents.am.R.id.recycler_view);
        HomeTest.idleUntil(() -> page.adapter.getData().size() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View english = list.findViewHolderForAdapterPosition(0).itemView;
        View maths = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("英语第一阶段测评", text(english, com.airclass.children.parents.am.R.id.tv_title));
        assertEquals("做测评", text(english, R.id.btn_right));
        assertEquals(View.GONE, english.findViewById(R.id.btn_left).getVisibility());
        assertEquals("数学第一阶段测评", text(maths, com.airclass.children.parents.am.R.id.tv_title));
        assertEquals("查看报告", text(maths, R.id.btn_right));
        assertEquals("测评试卷：20题", text(maths, com.airclass.children.parents.am.R.id.tv_num));

        maths.findViewById(R.id.btn_right).performClick();
        Intent web = HomeTest.started(WebPageActivity.class);
        assertEquals("https://kids-h5.example/stage/71/report", web.getStringExtra("linkUrl"));

        controller.pause().stop().restart().start().resume(); // back from the report page
        HomeTest.idleUntil(() -> server.served.contains("GET kids/evaluation/app/stage/querySingle4App"));
        assertTrue(server.served.contains("GET kids/evaluation/app/stage/querySingle4App"));
    }
}
