package com.cyvozo.children.parents.am.modules.accompany.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean;
import com.cyvozo.children.parents.aidl.api.bean.PreviewJoinBody;
import com.cyvozo.children.parents.am.modules.accompany.preview.fragment.PreviewCwFragment;
import com.cyvozo.children.parents.am.modules.accompany.preview.join.PreviewJoinFragment;
import com.cyvozo.children.parents.am.modules.accompany.ui.AccompanySubjectActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.json.JSONObject;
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

import java.lang.reflect.Method;

import backend.StandInServer;

/** P9 preview entry from a topic page and P10 the courseware preview's page rewards; the paid user 1002 (Tom). */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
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
        server.store().userById(1002).addProperty("classId", 51);
        SignedIn.as(server, 1002);
    }

    @After
    public void tearDown() {
        server.store().userById(1002).remove("classId");
        SignedIn.clear();
    }

    /** The topic page (P7) a diary lesson's "preview" is tapped on, as AccompanyFragment asks for it. */
    private static Fragment topicPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanySubjectActivity.class)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 301L)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TITLE, "数的认识");
        AccompanySubjectActivity a = Robolectric.buildActivity(AccompanySubjectActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG) != null
                && a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG).getView() != null);
        return a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG);
    }

    private static Intent previewOf(long lessonId) {
        Fragment page = topicPage();
        PreviewJoinFragment.Companion.routingPreviewJoin(page.getChildFragmentManager(),
                new PreviewJoinBody(lessonId, "uid-" + lessonId, 1, 1, null, null, null, null));
        HomeTest.idleUntil(() -> server.served.contains("POST kids/evaluation/preview/getLocalCsware"));
        SignedIn.idle();
        return HomeTest.started(PreviewActivity.class);
    }

    /** P9: a lesson whose preview is out opens the courseware preview with the lesson's courseware. */
    @Test
    public void previewEntry_opensCourseware() {
        PreviewCwBean bean = previewOf(5301).getParcelableExtra("preview_bean");
        assertEquals("cw-5301", bean.getCoursewareId());
        assertEquals(4, bean.getTotalPage());
        assertEquals(Long.valueOf(5301), bean.getLessonId());
        assertEquals("uid-5301", bean.getLessonUid());
    }

    /** P9 rule: a lesson whose preview is not out yet (state -1) only tells so; nothing opens. */
    @Test
    public void previewNotOut_onlyTells() {
        Fragment page = topicPage();
        PreviewJoinFragment.Companion.routingPreviewJoin(page.getChildFragmentManager(),
                new PreviewJoinBody(5399L, "uid-5399", 1, 1, null, null, null, null));
        HomeTest.idleUntil(() -> server.served.contains("POST kids/evaluation/preview/getLocalCsware"));
        SignedIn.idle();
        assertEquals("宝贝，预习课件正在快马加鞭赶来哦！", latestToast());
    }

    /** P10: a page's reward from the courseware fills the basket by the strategy once; the same page again earns nothing. */
    @Test
    public void pageReward_earnedOnce() throws Exception {
        Intent intent = previewOf(5301);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        SignedIn.idle();
        assertEquals("数的认识 第 ... 预习", ((TextView) preview.findViewById(R.id.previewTitle)).getText().toString());
        PreviewCwFragment cw = preview.getCourseWareFragment();
        assertNotNull(cw);
        Method courseware = PreviewCwFragment.class.getDeclaredMethod("customLocalHandle", JSONObject.class);
        courseware.setAccessible(true);
        String reward = "{\"action\": \"GameReward\", \"data\": {\"currentPage\": 2, \"pageIndex\": 2, \"level\": \"A\"}}";

        courseware.invoke(cw, new JSONObject(reward));
        HomeTest.idleUntil(() -> "3".equals(((TextView) preview.findViewById(R.id.energyBasketDisplay)).getText().toString()));
        assertEquals("3", ((TextView) preview.findViewById(R.id.energyBasketDisplay)).getText().toString());

        courseware.invoke(cw, new JSONObject(reward));
        SignedIn.idle();
        assertEquals("3", ((TextView) preview.findViewById(R.id.energyBasketDisplay)).getText().toString());
        assertEquals(1, server.served.stream().filter("POST kids/stu/data/preCourseWare/v1/saveCourseWareReward"::equals).count());
        assertEquals(1, server.store().list("previewRewards").size());
    }

    /** The text of the latest toast (the app's toasts carry their text in a view of their own). */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
