package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionFragment;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** I10 a classroom without its recording (the loading's singletons keep state: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomNoRecordTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        AiClassRoomTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.clear();
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    /** I10 rule: a lesson whose recording the stand-in does not hold has no courseware; nothing is downloaded and the loading offers a retry. */
    @Test
    public void noRecording_nothingDownloaded_loadingOffersRetry() throws Exception {
        JsonObject records = server.store().section("aiRecords");
        JsonObject kept = records.remove("401").getAsJsonObject();
        try {
            AiClassRoomEnergyTest.downloaderReady();
            Intent next = AiClassRoomTest.enterLiveLesson();
            AiClassRoomActivity room = Robolectric.buildActivity(AiClassRoomActivity.class, next).setup().get();
            AiClassRoomTest.waitFor(() -> server.served.contains("GET kids/record/lessons/api/fetch/courseware"));
            SignedIn.idle();

            View error = room.getSupportFragmentManager().findFragmentByTag(AiTransitionFragment.TAG).requireView()
                    .findViewById(R.id.cl_error);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertNull(room.getSupportFragmentManager().findFragmentByTag("CourseWareFragment"));
            assertTrue(server.served.stream().noneMatch(s -> s.startsWith("GET ai-records/")));
        } finally {
            records.add("401", kept);
        }
    }
}
