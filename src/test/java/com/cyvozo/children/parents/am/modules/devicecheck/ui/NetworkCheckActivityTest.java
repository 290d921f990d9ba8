package com.cyvozo.children.parents.am.modules.devicecheck.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.classroom.LessonType;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StandInServer;

/** C2 device check, network step: the speed test measures against the stand-in server, not an outside host. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckActivityTest {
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
    public void signOut() {
        SignedIn.clear();
    }

    /** C2: after video and voice passed (110), the stand-in's quick round trip reads as a good network; the result page says success. */
    @Test
    public void speedTestOnTheStandIn_passesTheCheck() throws Exception {
        SignedIn.as(server, 1001);
        LessonBean lesson = new LessonBean();
        lesson.setLessonUID("uid-7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkCheckActivity.class)
                .putExtra("lesson_info", lesson)
                .putExtra("classroom_type", LessonType.NORMAL.getType())
                .putExtra("check_state_key", 110); // as VoiceCheckActivity hands it on
        NetworkCheckActivity page = Robolectric.buildActivity(NetworkCheckActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(server.served.contains("GET "));
        assertEquals("网络状态较好", ((TextView) page.findViewById(com.cyvozo.children.parents.aidl.R.id.tv_network_state)).getText().toString());
        assertEquals(DevicesCheckResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("is_devicescheck_success", false));
        assertEquals("uid-7", ((LessonBean) result.getSerializableExtra("lesson_info")).getLessonUID());
    }

    /** Nothing read from the server: the network step stays, with its error and retry panel, and no result page. */
    @Test
    public void unreachableServer_showsTheErrorPanel() throws Exception {
        SignedIn.as(server, 1001);
        System.setProperty(LocalServerInterceptor.SETTING, "http://127.0.0.1:1"); // a port nothing listens on
        LocalServerInterceptor.readSetting();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkCheckActivity.class)
                    .putExtra("lesson_info", new LessonBean())
                    .putExtra("check_state_key", 110);
            NetworkCheckActivity page = Robolectric.buildActivity(NetworkCheckActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View errors = page.findViewById(com.cyvozo.children.parents.aidl.R.id.cl_err);
            for (int i = 0; i < 100 && errors.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(View.VISIBLE, errors.getVisibility());
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
            LocalServerInterceptor.readSetting();
        }
    }
}
