package com.cyvozo.children.parents.am.modules.activities.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.google.gson.JsonObject;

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

/** Shared widgets: refresh and load-more of a paged list (past activities, 8 a page) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPagingTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        // ten past activities in all: a full first page and a second of two
        for (int i = 0; i < 8; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("activityId", 40 + i);
            a.addProperty("startTime", String.valueOf(1700000000000L + i));
            a.addProperty("endTime", String.valueOf(1700100000000L + i));
            a.addProperty("interestUserNum", i);
            server.store().list("videoActivities").add(a);
        }
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static long pageRequests() {
        return server.served.stream().filter("GET kids/community/video/videoActivity/getAllActivityList"::equals).count();
    }

    /** A full page leaves load-more on; the last, short page appends, turns it off and adds the end footer; a pull
     *  to refresh starts again from the first page. */
    @Test
    public void loadMoreAppendsUntilTheEnd_refreshStartsOver() throws Exception {
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.contentView)).getAdapter();
        CommonRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        idleUntil(() -> adapter.getData().size() == 8);
        assertEquals(8, adapter.getData().size());
        assertEquals(0, adapter.getFooterLayoutCount());

        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> adapter.getData().size() == 10);
        assertEquals(10, adapter.getData().size());
        assertEquals(1, adapter.getFooterLayoutCount());
        assertFalse(refresh.autoLoadMore()); // the end: no further page is asked for
        assertEquals(2, pageRequests());

        assertTrue(refresh.autoRefresh());
        idleUntil(() -> pageRequests() == 3 && adapter.getData().size() == 8);
        assertEquals(8, adapter.getData().size());
        assertEquals(0, adapter.getFooterLayoutCount());
    }
}
