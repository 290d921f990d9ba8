package com.cyvozo.children.parents.am.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.children.parents.am.widget.refreshlayout.ZmChildsHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's refresh container carries its own header, refreshes and loads more on request, and finishes both. */
@RunWith(RobolectricTestRunner.class)
public class CommonRefreshLayoutTest {

    @Test
    public void refreshAndLoadMoreReachTheScreenAndFinish() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonRefreshLayout layout = new CommonRefreshLayout(activity);
        layout.addView(new TextView(activity));
        activity.setContentView(layout);
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(r -> calls.add("refresh"));
        layout.setOnLoadMoreListener(r -> calls.add("more"));

        assertTrue(layout.getRefreshHeader() instanceof ZmChildsHeader);
        assertTrue(layout.autoRefresh());
        assertEquals(RefreshState.Refreshing, layout.getState());
        layout.finishRefresh();
        assertEquals(RefreshState.None, layout.getState());
        assertTrue(layout.autoLoadMore());
        layout.finishLoadMore();

        assertEquals(2, calls.size());
        assertEquals("refresh", calls.get(0));
        assertEquals("more", calls.get(1));
    }

    @Test
    public void aRefreshTurnedOffByTheScreenIsNotStarted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonRefreshLayout layout = new CommonRefreshLayout(activity);
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(r -> calls.add("refresh"));
        layout.setEnableRefresh(false);

        assertFalse(layout.autoRefresh());
        assertTrue(calls.isEmpty());
        assertEquals(RefreshState.None, layout.getState());
    }
}
