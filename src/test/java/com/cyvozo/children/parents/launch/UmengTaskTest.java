package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.welcome.PrivacyActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.umeng.commonsdk.UMConfigure;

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

import java.time.Duration;

import backend.StandInServer;

/** S11: the launch's Umeng task, run after the privacy consent of the first run. */
@RunWith(RobolectricTestRunner.class)
public class UmengTaskTest {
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
    @After
    public void clearStart() {
        SpHelper.getInstance().remove("agree_privacy");
        StartTest.actAsSystem();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** S11: Umeng's common SDK starts and shows the user no "SDK 初始化失败" notice. */
    @Test
    public void afterConsent_umengStartsWithoutANotice() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1100);
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get().findViewById(R.id.confirmBtn).performClick();
        for (int i = 0; i < 100 && !UMConfigure.isInit; i++) {
            idle(50); // the launch tasks run in the background
            Thread.sleep(20);
        }

        assertTrue(UMConfigure.isInit);
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
    }
}
