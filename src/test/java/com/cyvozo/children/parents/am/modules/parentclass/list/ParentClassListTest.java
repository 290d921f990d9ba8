package com.cyvozo.children.parents.am.modules.parentclass.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.parentclass.list.fragment.ParentClassFragment;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** J1: the parents' college opened from its link lists the stand-in's topics as tabs and the first topic's classes. */
@RunWith(RobolectricTestRunner.class)
public class ParentClassListTest {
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

    @After
    public void clearFirstVisitFlag() {
        SpHelper.getInstance().remove("sp_first_in_parent_class_list");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void opensFromLink_showsTopicsAndFirstTopicClasses() throws Exception {
        DeepLinkRouter.route(RuntimeEnvironment.getApplication(), "zmkp://parentsVideos", "", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ParentClassListActivity a = Robolectric.buildActivity(ParentClassListActivity.class, intent).setup().get();
        await(() -> a.getFragmentList().size() == 2);

        assertEquals(2, a.getTabTitles().size());
        assertEquals("习惯养成", a.getTabTitles().get(0));
        assertEquals("亲子沟通", a.getTabTitles().get(1));

        ParentClassFragment first = (ParentClassFragment) a.getFragmentList().get(0);
        await(() -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        RecyclerView list = first.getView().findViewById(R.id.recyclerView);
        // the first topic holds two classes; fewer than five rows show no end footer
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** K4: a parent who has not done the questionnaire sees the list's own entry to it, the bar at the bottom. */
    @Test
    public void untestedParent_seesTheQuestionnaireBar() throws Exception {
        DeepLinkRouter.route(RuntimeEnvironment.getApplication(), "zmkp://parentsVideos", "", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ParentClassListActivity a = Robolectric.buildActivity(ParentClassListActivity.class, intent).setup().get();
        await(() -> a.getFragmentList().size() == 2);

        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.iv_bottom_bar).getVisibility());
    }
}
