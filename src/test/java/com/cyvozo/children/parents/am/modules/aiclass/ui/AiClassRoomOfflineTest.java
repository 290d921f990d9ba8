package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.aiclass.loading.AiTransitionFragment;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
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

import backend.StandInServer;

/** I10 the courseware download of the AI classroom without a network (the download's singletons keep state: a class of its own). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomOfflineTest {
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

    /**
     * I10 resource download, error path: the device has no network when the classroom has fetched its courseware; the
     * game is not downloaded, the loading shows the download failure ("进入教室失败") and its retry, and the classroom
     * goes no further (no recording asked for).
     */
    @Test
    public void offline_coursewareIsNotDownloaded_andTheFailureIsShown() throws Exception {
        AiClassRoomEnergyTest.downloaderReady();
        Intent next = AiClassRoomTest.enterLiveLesson();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AiClassRoomActivity room = Robolectric.buildActivity(AiClassRoomActivity.class, next).setup().get();
        View error = room.getSupportFragmentManager().findFragmentByTag(AiTransitionFragment.TAG).requireView()
                .findViewById(R.id.cl_error);
        AiClassRoomTest.waitFor(() -> error.getVisibility() == View.VISIBLE
                || server.served.contains("GET ai-records/rec-1000/game.zip"));
        SignedIn.idle();

        assertEquals(View.VISIBLE, error.getVisibility());
        TextView info = room.loadingLayout.findViewById(R.id.tv_err_info);
        assertEquals("进入教室失败", info.getText().toString());
        assertFalse(server.served.contains("GET ai-records/rec-1000/game.zip"));
        assertFalse(server.served.contains("GET kids/record/lessons/api/ai/get/recordPath"));
        assertNull(room.getSupportFragmentManager().findFragmentByTag("CourseWareFragment"));
    }
}
