package com.cyvozo.children.parents.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.track.event.DataRepositoryWrapper;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.data.TrackerEventContentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/**
 * B1 analytics, the tracker's store for several processes: with the content-provider store chosen, events tracked
 * offline are kept by TrackerEventContentProvider (readable through the ContentResolver, as another process reads
 * them), sent to the stand-in tracker once the network is back, and then removed.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerProviderTest {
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

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The rows of the events table whose data contains the text, read through the resolver off the main thread. */
    private static int rowsWith(String text) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Callable<Integer> read = () -> {
            try (Cursor c = resolver.query(TrackerEventContentProvider.URI_EVENTS, null, "data like ?",
                    new String[]{"%" + text + "%"}, null)) {
                return c == null ? -1 : c.getCount();
            }
        };
        ExecutorService other = Executors.newSingleThreadExecutor();
        try {
            return other.submit(read).get();
        } finally {
            other.shutdown();
        }
    }

    private static boolean received(String text) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("trackerEvents")) {
                if (e.toString().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static BooleanSupplier rows(String text, int n) {
        return () -> {
            try {
                return rowsWith(text) == n;
            } catch (Exception e) {
                return false;
            }
        };
    }

    /** B1: an event tracked offline waits in the provider, goes to the tracker when online, and its row is removed. */
    @Test
    public void offlineEventIsKeptInProviderThenSentAndRemoved() throws Exception {
        DataRepositoryWrapper.changeDataRepository(true); // chosen before the tracker starts, as the wrapper asks
        online(false);
        StartTest.actAsSystem();
        // the launch task's tracker set-up, on the main thread: the provider's store keeps its timer on the looper of
        // the thread that first tracks
        new ZMTrackTask().run();

        HashMap<String, String> values = new HashMap<>();
        values.put("lesson", "L1");
        ZMTrack.getInstance().onEventImme("home", "click_book", values);

        assertTrue("kept in the provider while offline", waitFor(rows("click_book", 1)));
        assertTrue(!received("click_book"));

        online(true);
        assertTrue("sent to the tracker", waitFor(() -> received("click_book")));
        assertTrue("row removed after sending", waitFor(rows("click_book", 0)));
        // the start's device event went the same way, with the device's fields (the screen width among them)
        assertTrue(received("\"sw\":" + RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels));
    }

    /** B1 rule: the provider keeps only complete events: a row without its time and counter is refused. */
    @Test
    public void incompleteRowIsRefused() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.content.ContentValues partial = new android.content.ContentValues();
        partial.put("data", "{\"event_id\":\"partial\"}");
        assertEquals(TrackerEventContentProvider.URI_EVENTS, resolver.insert(TrackerEventContentProvider.URI_EVENTS, partial));
        assertEquals(0, rowsWith("partial"));
    }
}
