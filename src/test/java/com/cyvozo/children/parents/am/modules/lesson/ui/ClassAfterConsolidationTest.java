package com.cyvozo.children.parents.am.modules.lesson.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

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

import backend.StandInServer;

/** L6 after-class consolidation of user 1001's finished lesson 603 (content 9603): a video and two note images. */
@RunWith(RobolectricTestRunner.class)
public class ClassAfterConsolidationTest {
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

    /** L6: the video and notes tabs of the lesson's material; viewing each is reported (type 1, then 2). */
    @Test
    public void consolidation_showsVideoAndNotesTabsAndReportsWhatWasViewed() {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ClassAfterConsolidationActivity.launch(detail, 9603L, 603L, 1); // as CourseTakenDetailActivity opens it
        Intent opened = shadowOf(detail).getNextStartedActivity();
        ClassAfterConsolidationActivity page = Robolectric.buildActivity(ClassAfterConsolidationActivity.class, opened).setup().get();
        HomeTest.idleUntil(() -> page.pagerAdapter != null && server.store().section("consolidationViews").has("603"));

        assertEquals("http://127.0.0.1/records/603/summary.mp4", page.getClassAfterList().getVideoUrl());
        assertEquals(2, page.pagerAdapter.getCount());
        assertEquals("视频总结", page.pagerAdapter.getPageTitle(0).toString());
        assertEquals("巩固笔记", page.pagerAdapter.getPageTitle(1).toString());
        assertEquals(2, page.getClassAfterList().getNoteImages().size());

        assertFalse(viewed().contains(new JsonPrimitive(2)));
        ((ViewGroup) page.tabLayout.getChildAt(0)).getChildAt(1).performClick(); // the notes tab
        HomeTest.idleUntil(() -> viewed().contains(new JsonPrimitive(2)));
        assertEquals(1, page.viewPager.getCurrentItem());
        assertTrue(viewed().contains(new JsonPrimitive(1)) && viewed().contains(new JsonPrimitive(2)));
    }

    /** What the stand-in recorded as viewed of lesson 603 (1 video, 2 notes). */
    private static JsonArray viewed() {
        return server.store().section("consolidationViews").getAsJsonArray("603");
    }
}
