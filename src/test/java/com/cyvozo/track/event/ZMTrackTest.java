package com.cyvozo.track.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cyvozo.track.event.apm.ApolloManager;
import com.cyvozo.track.event.apm.bean.ApmConfigBean;
import com.cyvozo.track.event.db.TrackDatabase;
import com.cyvozo.track.event.db.TrackEventQuickTableModel;
import com.cyvozo.track.event.utils.NetworkHelper;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import trackdl.StandInServer;

/**
 * B1 analytics: ZMTrack started as the Application does; an immediate event is stored in the
 * track database, sent as a batch to the stand-in tracker, and its row removed after sending.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the tracker starts once per JVM: immediateEvent... starts it, with its own client
public class ZMTrackTest {

    /** Sends every request of the tracker to the stand-in server on loopback. */
    static OkHttpClient loopbackClient(StandInServer server) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
    }

    static boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            if (cond.call()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void immediateEventIsStoredSentAndRemoved() throws Exception {
        try (StandInServer server = new StandInServer()) {
            ZMTrackConfig config = new ZMTrackConfig()
                    .with(RuntimeEnvironment.getApplication())
                    .setHttpClient(loopbackClient(server))
                    .setServerType(ZMTrackAgent.SERVER_FAT)
                    .setChannelId("test")
                    .addAgent("app-1", "secret", "device-1");
            ZMTrack.getInstance().registerConfig(config).registerTrack(257).initializeAtApplication();
            assertTrue(config.isTrackerSdkInited());

            HashMap<String, String> values = new HashMap<>();
            values.put("lesson", "L1");
            ZMTrack.getInstance().onEventImme("home", "click_book", values);

            assertTrue("batch reaches the tracker", waitFor(() -> {
                synchronized (server.posts) {
                    for (String[] p : server.posts) {
                        if (p[0].endsWith("/tracker/recordBatch") && p[1].contains("click_book")) return true;
                    }
                }
                return false;
            }));
            // Room refuses the main thread: count the rows left on a worker
            java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
            assertTrue("sent rows are removed", waitFor(() -> worker.submit(
                    () -> TrackDatabase.getInstance().getTrackEventQuickDao().fetchDBRowNumber()).get() == 0));
            worker.shutdown();
        }
    }

    /** B1 rule: events waiting to be stored when immediate rows alone push the file over its size limit are still stored, and those rows are wiped. */
    @Test
    public void storeOverTheFileLimit_keepsWaitingEvents_andWipesImmediateRows() throws Exception {
        ZMTrackConfig config = new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                .setHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
                    throw new java.io.IOException("offline");
                }).build())
                .setServerType(ZMTrackAgent.SERVER_FAT).setChannelId("test").addAgent("app-1", "secret", "device-1");
        ZMTrack.getInstance().registerConfig(config).registerTrack(257).initializeAtApplication();
        config.setDbFileSize(5); // MB, the lowest limit
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            worker.submit(() -> TrackDatabase.getInstance().getTrackEventDao().deleteAll()).get();
            for (int i = 0; i < 3; i++) {
                ZMTrack.getInstance().onEvent("home", "click_" + i, new HashMap<>()); // waits in the cache
            }
            String half = new String(new char[512 * 1024]).replace('\0', 'x');
            worker.submit(() -> {
                for (int i = 0; i < 12; i++) {
                    TrackEventQuickTableModel row = new TrackEventQuickTableModel();
                    row.setMessage(half);
                    TrackDatabase.getInstance().getTrackEventQuickDao().insertEvent(row);
                }
                TrackDatabase.getInstance().getOpenHelper().getWritableDatabase().query("PRAGMA wal_checkpoint(FULL)").close();
                return null;
            }).get();
            long end = System.currentTimeMillis() + 10000; // the size is read on a worker; the main looper stays still
            while (TrackDatabase.getInstance().getDbFileLength() <= 5 * 1024 * 1024 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue("the file is over the limit", TrackDatabase.getInstance().getDbFileLength() > 5 * 1024 * 1024);

            DataRepositoryWrapper.switchSession(false); // the app goes to the background, which stores what waits

            assertTrue("waiting events are stored", waitFor(() -> worker.submit(
                    () -> TrackDatabase.getInstance().getTrackEventDao().fetchDBRowNumber()).get() > 0));
            assertEquals(0, (int) worker.submit(() -> TrackDatabase.getInstance().getTrackEventQuickDao().fetchDBRowNumber()).get());
        } finally {
            config.setDbFileSize(32); // the default, for the classes that share this JVM
            worker.shutdown();
        }
    }

    /** B2 remote config: ApolloManager fetches sdk/config/<key> from the stand-in and maps it. */
    @Test
    public void apolloConfigIsFetchedAndMapped() throws Exception {
        try (StandInServer server = new StandInServer()) {
            server.configs.put("apm-config-app-1-android.json",
                    "{\"apm_enable\":1,\"upload_enable\":1,\"sample_rate\":30,\"ping_url\":\"http://127.0.0.1/ping\"}");
            ZMTrackConfig config = new ZMTrackConfig().with(RuntimeEnvironment.getApplication())
                    .setHttpClient(loopbackClient(server)).addAgent("app-1", "secret", null);
            ZMTrack.getInstance().registerConfig(config);

            ApmConfigBean bean = ApolloManager.requestApolloConfig(ApmConfigBean.class, config.getOkHttpClient(),
                    ApolloManager.APOLLO_ENV_FAT, "apm-config-app-1-android.json", "1.0", "dev-1");

            assertEquals(1, bean.getApmEnable());
            assertEquals(30, bean.getSampleRate());
            assertEquals("http://127.0.0.1/ping", bean.getPingUrl());
            assertTrue(server.requests.get(0).contains("version=1.0&deviceId=dev-1"));
            // a key the server does not know gives no config
            assertEquals(null, ApolloManager.requestApolloConfig(ApmConfigBean.class, config.getOkHttpClient(),
                    ApolloManager.APOLLO_ENV_FAT, "unknown.json", "1.0", "dev-1"));
        }
    }

    /** B1: an app holding only ACCESS_NETWORK_STATE sees events switch from Wi-Fi to cellular. */
    @Test
    public void networkTypeFollowsSwitchFromWifiToCellular() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(app));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkHelper.networkHasChg = true;
        NetworkHelper.regNetworkConnectionChangeObservable(app);
        assertEquals("WIFI", NetworkHelper.networkType());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onLost(ShadowNetwork.newInstance(1));
        }
        assertEquals("4G", NetworkHelper.networkType());
    }
}
