package com.cyvozo.children.parents.am.modules.classchoose.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.widgt.CustomDialog;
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
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** K1 class centre of user 1001 (grade 2: Maths and English, no class chosen yet; the Maths placement test done). */
@RunWith(RobolectricTestRunner.class)
public class ClassCenterTest {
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

    /** The class centre as the deep link zmkp://selectClass opens it, once its subjects are shown. */
    private static ClassCenterActivity openFromDeepLink() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.route(from, "zmkp://selectClass", "", null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (opened == null) {
            opened = shadowOf(from).getNextStartedActivity();
        }
        ClassCenterActivity centre = Robolectric.buildActivity(ClassCenterActivity.class, opened).setup().get();
        HomeTest.idleUntil(() -> centre.content.getChildCount() == 2);
        return centre;
    }

    private static String subjectOf(ClassCenterActivity centre, int row) {
        return ((TextView) centre.content.getChildAt(row).findViewById(R.id.subjectName)).getText().toString();
    }

    /** K1: a banner for each subject without a class; a subject whose placement test is done goes on to the class filter. */
    @Test
    public void classCentre_offersTheSubjectsAndGoesOnToTheFilter() {
        ClassCenterActivity centre = openFromDeepLink();
        assertEquals("Lily", centre.parentName.getText().toString());
        assertEquals("还有 2 个科目待选班", centre.noticeToParent.getText().toString());
        assertEquals("Maths", subjectOf(centre, 0));
        assertEquals("English", subjectOf(centre, 1));

        centre.content.getChildAt(0).performClick();
        HomeTest.idleUntil(() -> server.served.contains("POST kids/studying/api/selectClass/small/check")
                && org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null); // the answer reaches the page after the request
        Intent filter = HomeTest.started(ClassFilterActivity.class);
        ClassCenterBean.UnSelectedBannersBean banner = (ClassCenterBean.UnSelectedBannersBean) filter.getSerializableExtra("unSelectedBean");
        assertEquals("MATH", banner.getSubjectCode());
        assertEquals(2, banner.getIsFrom());
    }

    /** K1 rule: a subject whose placement test is not done asks for the test first, and "to test" opens its page. */
    @Test
    public void classCentre_asksForThePlacementTestFirst() {
        ClassCenterActivity centre = openFromDeepLink();
        centre.content.getChildAt(1).performClick(); // English
        HomeTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);

        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(centre.getString(R.string.class_not_check), ask.getTitle().toString());
        ask.findViewById(com.cyvozo.lib_common.R.id.confirmBtn).performClick();
        Intent test = HomeTest.started(WebPageActivity.class);
        assertEquals("https://kids-h5.example/preTest?subjectCode=ENG", test.getStringExtra("linkUrl"));
        assertEquals(10, test.getIntExtra("in_page", 0));
    }
}
