package com.cyvozo.children.parents.am.modules.ailearning.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AiRecommendItem;
import com.cyvozo.children.parents.am.modules.ailearning.recommenddetail.AiRecommendDetailActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AiRecommendListTest {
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
    public void signIn() {
        SignedIn.as(server, 1001);
    }

    @After
    public void signOut() {
        SignedIn.clear();
    }

    /** I4: the recommended list offers the packages the child does not own; an item opens its detail. */
    @Test
    public void recommendList_offersPackagesNotOwned_itemOpensItsDetail() {
        AiRecommendListActivity a = Robolectric.buildActivity(AiRecommendListActivity.class).setup().get();
        AiRecommendListFragment list = (AiRecommendListFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        RecyclerView rv = list.requireView().findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AiRecommendItem, ?> adapter = (BaseQuickAdapter<AiRecommendItem, ?>) rv.getAdapter();
        for (int i = 0; i < 60 && adapter.getData().isEmpty(); i++) {
            SignedIn.idle();
        }
        assertEquals(1, adapter.getData().size());
        assertEquals("AI 创意美术", adapter.getData().get(0).getProductName());

        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AiRecommendDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(73L, next.getLongExtra("INTENT_PARAM_PLAN_ID", 0));
        assertEquals(503L, next.getLongExtra("INTENT_PARAM_PRODUCT_ID", 0));
    }
}
