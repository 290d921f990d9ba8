package com.cyvozo.children.parents.am.modules.accompany.preview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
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

import java.lang.reflect.Method;

import backend.StandInServer;

/** P10 progress of a lesson's courseware preview to its last page; the paid user 1002 (Tom). */
@RunWith(RobolectricTestRunner.class)
public class PreviewProgressTest {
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

    /** The courseware preview of a lesson as a topic page's "preview" opens it (P9). */
    private static Intent previewOf(long lessonId) {
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), AccompanySubjectActivity.class)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TOPIC_ID, 301L)
                .putExtra(AccompanySubjectActivity.KEY_INTENT_TITLE, "数的认识");
        AccompanySubjectActivity a = Robolectric.buildActivity(AccompanySubjectActivity.class, topic).setup().get();
        HomeTest.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG) != null
                && a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG).getView() != null);
        Fragment page = a.getSupportFragmentManager().findFragmentByTag(AccompanySubjectActivity.TAG);
        PreviewJoinFragment.Companion.routingPreviewJoin(page.getChildFragmentManager(),
                new PreviewJoinBody(lessonId, "uid-" + lessonId, 1, 1, null, null, null, null));
        HomeTest.idleUntil(() -> server.served.contains("POST kids/evaluation/preview/getLocalCsware"));
        SignedIn.idle();
        return HomeTest.started(PreviewActivity.class);
    }

    /**
     * P10 progress: each page turned is saved; on the last page the preview counts as done and leaving it shows the
     * energy fruit its rewards earned (lesson 4101's courseware, 3 pages; one page reward of level A = 3).
     */
    @Test
    public void lastPageThenLeave_showsTheFruitEarned() throws Exception {
        Intent intent = previewOf(4101);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        SignedIn.idle();
        Method courseware = PreviewCwFragment.class.getDeclaredMethod("customLocalHandle", JSONObject.class);
        courseware.setAccessible(true);
        courseware.invoke(preview.getCourseWareFragment(), new JSONObject(
                "{\"action\": \"GameReward\", \"data\": {\"currentPage\": 1, \"pageIndex\": 1, \"level\": \"A\"}}"));
        HomeTest.idleUntil(() -> "3".equals(((TextView) preview.findViewById(R.id.energyBasketDisplay)).getText().toString()));
        android.view.View next = preview.getBottomFragment().requireView().findViewById(R.id.nextBtn);
        next.performClick();
        next.performClick();
        HomeTest.idleUntil(() -> server.store().section("previewProgress").has("1002/4101")
                && server.store().section("previewProgress").getAsJsonObject("1002/4101").has("finished"));
        SignedIn.idle();
        assertEquals(android.view.View.GONE, next.getVisibility());
        assertEquals(2, server.store().section("previewProgress").getAsJsonObject("1002/4101").get("maxPage").getAsInt());

        preview.findViewById(R.id.exitBtn).performClick();
        HomeTest.idleUntil(() -> preview.getSupportFragmentManager().findFragmentByTag("energyFruitFragment") != null
                && preview.getSupportFragmentManager().findFragmentByTag("energyFruitFragment").getView() != null);
        Fragment fruit = preview.getSupportFragmentManager().findFragmentByTag("energyFruitFragment");
        assertEquals("+3", ((TextView) fruit.requireView().findViewById(R.id.totalFruitCount)).getText().toString());
    }
}
