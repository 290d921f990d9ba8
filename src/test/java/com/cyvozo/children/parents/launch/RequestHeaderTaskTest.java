package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.welcome.PrivacyActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.DeviceUtils;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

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

/** B12: the request headers the launch sets up after the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class RequestHeaderTaskTest {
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

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** First run: the splash, then "agree" on the privacy page, which runs the launch tasks. */
    private static void agreeAtFirstRun() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1100);
        Robolectric.buildActivity(PrivacyActivity.class, nextStarted()).setup().get()
                .findViewById(R.id.confirmBtn).performClick();
        idle(100);
    }

    /** B12: after consent the launch's header task puts the app's headers on the gateway requests of the main screen. */
    @Test
    public void afterConsent_requestsCarryTheAppsHeaders() throws Exception {
        java.util.Map<String, String> seen = new java.util.concurrent.ConcurrentHashMap<>();
        java.lang.reflect.Method configs = Class.forName("backend.StartHandlers")
                .getDeclaredMethod("systemConfigs", backend.Api.Request.class);
        configs.setAccessible(true);
        server.route("kidsApi/global/systemConfigs", r -> {
            seen.putAll(r.headers);
            try {
                return configs.invoke(null, r);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        agreeAtFirstRun();
        java.util.Map<String, String> headers = ZmChildParentsApplication.Companion.getHeaderStore().getHeaders();
        for (int i = 0; i < 100 && !headers.containsKey("ram"); i++) {
            idle(50); // the launch tasks run in the background
            Thread.sleep(20);
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            idle(50);
            Thread.sleep(20);
        }

        assertEquals("5.4.0", seen.get("api-version"));
        assertEquals("Android", seen.get("platform"));
        assertEquals("kidsApp", seen.get("app-name"));
        assertTrue(seen.toString(), seen.containsKey("version_code") && seen.containsKey("cpu-core"));
    }

    /** B12: the User-Agent header is the device's own user agent, not the fallback. */
    @Test
    public void afterConsent_userAgentIsTheDevices() throws Exception {
        agreeAtFirstRun();
        java.util.Map<String, String> headers = ZmChildParentsApplication.Companion.getHeaderStore().getHeaders();
        for (int i = 0; i < 100 && !headers.containsKey("ram"); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertEquals(DeviceUtils.getUserAgent(), headers.get("User-Agent"));
    }

}
