package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.welcome.PrivacyActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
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

/** B5: the HTTP client's resolver after the privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {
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

    /**
     * B5: after consent the app's resolver is HTTPDNS; with the socket-IP gray on, a socket host that carries its
     * address in its name (cached as SocketIOManager caches its socket URL) resolves to that address, no DNS asked.
     */
    @Test
    public void afterConsent_socketHostResolvesFromItsName() throws Exception {
        agreeAtFirstRun();
        com.cyvozo.children.parents.am.api.HttpDnsResolver dns = com.cyvozo.children.parents.am.api.HttpDnsResolver.getInstance();
        dns.cacheIpFromUrl("https://10-1-2-3.socket.invalid/socket.io/?room=7");
        com.cyvozo.children.parents.am.api.HttpDnsResolver.cacheEnabled = true; // as the batch gray GRAY_SOCKET_IP sets it

        assertEquals("10.1.2.3", dns.lookup("10-1-2-3.socket.invalid").get(0).getHostAddress());
    }
}
