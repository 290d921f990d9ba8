package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.welcome.PrivacyActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.media.base.BuildConfig;
import com.cyvozo.media.base.ZMMediaConfigStore;
import com.cyvozo.media.base.status.ZMMediaStatusConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StandInServer;

/** B6 launch: the consent runs the launch task ZMMediaTask, which starts the media engine for its environment. */
@RunWith(RobolectricTestRunner.class)
public class ZMMediaTaskTest {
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

    /**
     * B6: after "agree" the engine is initialised for the production environment (ENV_TYPE 3): it fetches its status
     * config from the production config host and takes the server's values; a value the server sends out of range
     * (bad_cpu_value 0) keeps the local one.
     */
    @Test
    public void afterConsent_theEngineTakesTheServersStatusConfig() throws Exception {
        ZMMediaStatusConfig local = ZMMediaConfigStore.getInstance().getConfig();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Robolectric.buildActivity(PrivacyActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
                .setup().get().findViewById(R.id.confirmBtn).performClick();
        for (int i = 0; i < 100 && ZMMediaConfigStore.getInstance().getConfig() == local; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        assertTrue(server.served.toString(), server.served.contains("GET setting/sdk/config/avs-android.json"));
        ZMMediaStatusConfig config = ZMMediaConfigStore.getInstance().getConfig();
        assertEquals(BuildConfig.VERSION_NAME, config.version);
        assertEquals(800, config.minSendEventInterval);
        assertEquals(20, config.realTimeBpInterval);
        assertEquals(15, config.agora.joinRoomTime);
        assertEquals(90, config.agora.badCpuValue);
        assertEquals(10, config.zego.joinRoomTime); // no zego section from the server: the local one
    }
}
