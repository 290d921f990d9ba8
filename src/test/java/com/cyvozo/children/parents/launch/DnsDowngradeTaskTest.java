package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonPrimitive;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.dns.DnsOptions;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.SocketTimeoutException;

import backend.StandInServer;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** B4 from the start: the app's HTTP client falls back to the backup host the DNS config names. */
@RunWith(RobolectricTestRunner.class)
public class DnsDowngradeTaskTest {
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

    private static Request systemConfigs() {
        return new Request.Builder().url(UrlConfig.getGatewayUrl() + "kidsApi/global/systemConfigs")
                .post(RequestBody.create(new byte[0], null)).build();
    }

    /**
     * B4: after consent DNSDowngradeTask sets up the DNS config with the app's client. The gateway host stops answering
     * (the stand-in holds its requests). The first timeout meets the built-in asset config (no backups) and reaches the
     * caller, while the config service is asked; the next timeout is retried on the backup host that config names.
     */
    @Test
    public void gatewayThatStopsAnsweringIsRetriedOnItsBackup() throws Exception {
        StartTest.actAsSystem();
        ZmChildParentsApplication app = (ZmChildParentsApplication) RuntimeEnvironment.getApplication();
        app.startLaunchTasks();
        for (int i = 0; i < 1200 && DnsOptions.getInstance().getContext() == null; i++) {
            Thread.sleep(50); // the launch task runs in the background, after ZMTrackTask
        }
        assertNotNull(DnsOptions.getInstance().getBaseUrl());
        OkHttpClient client = app.okHttpClient();
        String gateway = HttpUrl.get(UrlConfig.getGatewayUrl()).host();
        synchronized (server.store()) {
            server.store().list("unreachableHosts").add(new JsonPrimitive(gateway));
        }

        try {
            try (Response answered = client.newCall(systemConfigs()).execute()) {
                fail("answered " + answered.code() + " by " + answered.request().header("X-Original-Host") + " " + server.served);
            }
        } catch (SocketTimeoutException expected) {
            // no backup in the built-in config
        }
        File saved = new File(app.getFilesDir(), "dns.config");
        for (int i = 0; i < 1200 && !saved.exists(); i++) {
            Thread.sleep(50); // DnsAgent fetches the config service's config in the background
        }
        assertTrue(server.served.contains("GET setting/sdk/config/dns_config_YOUR_APP_KEY.json"));
        try (Response response = client.newCall(systemConfigs()).execute()) {
            assertEquals(200, response.code());
            assertEquals("gateway-backup.example", response.request().header("X-Original-Host"));
            assertTrue(response.body().string().contains("homeLogined"));
        }
    }
}
