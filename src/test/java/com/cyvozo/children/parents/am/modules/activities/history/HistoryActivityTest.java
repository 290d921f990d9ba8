package com.cyvozo.children.parents.am.modules.activities.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.activities.activitystage.ActivityStageActivity;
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

import backend.StandInServer;

/** V7: past activities list the stand-in's activities, latest first; a tap opens that activity's stage page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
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

    @Test
    public void listsActivities_tapOpensStage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)
                .putExtra(HistoryActivity.INTENT_EXTRA_ACTIVITY_ID, 31L);
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.contentView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < 100 && adapter.getData().size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, adapter.getData().size());
        assertTrue(server.served.contains("GET kids/community/video/videoActivity/getAllActivityList"));

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent stage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityStageActivity.class.getName(), stage.getComponent().getClassName());
        // the latest activity (November) comes first
        assertEquals(32L, stage.getLongExtra("INTENT_EXTRA_ACTIVITY_ID", 0));
        assertEquals(4, stage.getIntExtra("INTENT_EXTRA_FROM", 0));
    }

    /** V7: an activity running now reads 进行中, one that is over 已结束. */
    @Test
    public void runningActivity_readsOngoing() throws Exception {
        JsonObject running = server.store().list("videoActivities").get(1).getAsJsonObject(); // activity 32
        String start = running.get("startTime").getAsString();
        String end = running.get("endTime").getAsString();
        running.addProperty("startTime", String.valueOf(System.currentTimeMillis() - 86_400_000L));
        running.addProperty("endTime", String.valueOf(System.currentTimeMillis() + 10 * 86_400_000L));
        try {
            HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    HistoryActivity.class).putExtra(HistoryActivity.INTENT_EXTRA_ACTIVITY_ID, 31L)).setup().get();
            RecyclerView list = a.findViewById(R.id.contentView);
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("进行中", ((TextView) list.getChildAt(0).findViewById(com.airclass.children.parents.am.R.id.tv_activity_status)).getText().toString());
            assertEquals("已结束", ((TextView) list.getChildAt(1).findViewById(com.airclass.children.parents.am.R.id.tv_activity_status)).getText().toString());
        } finally {
            running.addProperty("startTime", start);
            running.addProperty("endTime", end);
        }
    }
}
