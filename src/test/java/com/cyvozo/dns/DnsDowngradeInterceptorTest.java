package com.cyvozo.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import trackdl.StandInServer;

/**
 * B4 DNS downgrade: DnsAgent fetches its config from the stand-in config service, and a request
 * whose host cannot be resolved is retried on the configured backup host.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsDowngradeInterceptorTest {

    @Test
    public void unknownHostIsRetriedOnBackupHost() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.configs.put("dns_config_app1.json", "{\"domain_backup_enable\":true,\"domain_socket_timeout_downgrade\":false,"
                    + "\"domain_backups\":[{\"main\":\"api.main.invalid\",\"backup\":\"api.backup.test\"}]}");
            server.files.put("/v1/ping", "pong".getBytes("UTF-8"));
            OkHttpClient toConfigService = new OkHttpClient.Builder().addInterceptor(chain -> {
                HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(server.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            }).build();
            DnsOptions.getInstance().setEnvironment(DnsOptions.ENV_TEST).setAppKey("key").setAppVersion("1.0")
                    .setHttpClient(toConfigService).init(RuntimeEnvironment.getApplication(), "app1");

            DnsApolloConfig config = null;
            long end = System.currentTimeMillis() + 10000;
            while (config == null && System.currentTimeMillis() < end) {
                config = DnsAgent.getInstance().getDnsApolloConfig();
                Thread.sleep(50);
            }
            assertNotNull("config fetched from the config service", config);
            assertTrue(config.getDnsEnable());

            // the main host does not resolve; the backup host is this machine
            OkHttpClient app = new OkHttpClient.Builder()
                    .dns(host -> {
                        if (host.equals("api.backup.test")) return Collections.singletonList(InetAddress.getByName("127.0.0.1"));
                        throw new UnknownHostException(host);
                    })
                    .addInterceptor(new DnsDowngradeInterceptor())
                    .build();
            try (Response response = app.newCall(new Request.Builder()
                    .url("http://api.main.invalid:" + server.port() + "/v1/ping").build()).execute()) {
                assertEquals(200, response.code());
                assertEquals("pong", response.body().string());
                assertEquals("api.backup.test", response.request().url().host());
            }

            // a host without a backup fails as before
            try {
                app.newCall(new Request.Builder().url("http://other.invalid:" + server.port() + "/v1/ping").build()).execute();
                fail();
            } catch (UnknownHostException expected) {
                assertEquals("other.invalid", expected.getMessage());
            }
        }
    }
}
