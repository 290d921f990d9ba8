package com.cyvozo.children.parents.am.modules.testcenter.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;

import com.cyvozo.children.parents.am.modules.parentclass.list.ParentClassListActivity;

import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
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
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** K4 the parents' test report of user 1001 (type A: the parents' classes of both type-A topics). */
@RunWith(RobolectricTestRunner.class)
public class TestReportTest {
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

    /** K4: the report names the parent type, its analysis and the classes for it; "other courses" opens the class list. */
    @Test
    public void testReport_showsTheParentTypeAndItsClasses() {
        // ParentTestDetailActivity opens the report with no extras
        TestReportActivity report = Robolectric.buildActivity(TestReportActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> report.adapter.getData().size() > 0);

        assertEquals("引导型家长", report.tvTitle.getText().toString());
        assertEquals("善于倾听，注重习惯", report.tvSubTitle.getText().toString());
        assertEquals("优势：耐心陪伴孩子。", report.tvDes.getText().toString());
        assertEquals(3, report.adapter.getData().size());
        assertEquals("如何培养阅读习惯", report.adapter.getData().get(0).getProductName());

        report.findViewById(com.cyvozo.children.parents.aidl.R.id.btn_other_course).performClick();
        HomeTest.started(ParentClassListActivity.class);
    }

    /** K4 error path: before the parents' test is done there is no report; the screen shows its error and the server's words. */
    @Test
    public void testReport_beforeTheTestShowsTheError() {
        JsonElement done = server.store().section("parentEvaluations").remove("1001");
        try {
            TestReportActivity report = Robolectric.buildActivity(TestReportActivity.class, new Intent()).setup().get();
            TextView error = report.findViewById(org.cocos2d.demo.R.id.errorView);
            HomeTest.idleUntil(() -> error.getVisibility() == View.VISIBLE);

            assertEquals(report.getString(com.cyvozo.lib_common.R.string.fetch_data_fail), error.getText().toString());
            assertEquals("请先完成家长测评", toastText(ShadowToast.getLatestToast().getView()));
            assertEquals(0, report.adapter.getData().size());
        } finally {
            server.store().section("parentEvaluations").add("1001", done);
        }
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    private static String toastText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text.append(toastText(((ViewGroup) v).getChildAt(i)));
        }
        return text.toString();
    }
}
