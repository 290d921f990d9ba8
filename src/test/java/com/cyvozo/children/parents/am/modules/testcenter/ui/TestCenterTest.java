package com.cyvozo.children.parents.am.modules.testcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import backend.StandInServer;

/** K3 test centre: the placement tests of user 1001's grade (G2: Maths done, English not). */
@RunWith(RobolectricTestRunner.class)
public class TestCenterTest {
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

    @Test
    public void testCentre_listsThePlacementTestsOfTheUsersGrade() {
        TestCenterActivity centre = Robolectric.buildActivity(TestCenterActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> !centre.adapter.getData().isEmpty());

        assertEquals("Lily", centre.tvName.getText().toString());
        assertEquals("Grade 2", centre.tvDes.getText().toString());
        assertEquals(2, centre.adapter.getData().size());
        assertEquals("Maths", centre.adapter.getData().get(0).getTitle());
        assertTrue(centre.adapter.getData().get(0).isCompleted());
        assertFalse(centre.adapter.getData().get(1).isCompleted());
        HomeTest.idleUntil(() -> centre.mRecyclerView.getChildCount() == 2); // the list draws a row a test
    }

    /** K3: a tap on a test of the child's grade opens the placement test's page for that subject. */
    @Test
    public void tapOnATest_opensItsPage() {
        TestCenterActivity centre = Robolectric.buildActivity(TestCenterActivity.class, new Intent()).setup().get();
        HomeTest.idleUntil(() -> !centre.adapter.getData().isEmpty());

        centre.adapter.getOnItemClickListener().onItemClick(centre.adapter, null, 1); // as a tap on the English test
        HomeTest.idleUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);

        Intent page = HomeTest.started(WebPageActivity.class);
        assertEquals("https://kids-h5.example/preTest?subjectCode=ENG", page.getExtras().getString("linkUrl"));
    }
}
