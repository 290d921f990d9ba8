package com.cyvozo.children.parents.am.modules.benchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmGpuFragment;
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmResultFragment;
import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmStartFragment;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.inf.an.benchmark.ZMBenchmarkAgent;
import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInServer;
import kotlin.UninitializedPropertyAccessException;

/** B7 device benchmark: BenchmarkActivity runs ZMBenchmarkAgent against the pass marks of the stand-in's config service. */
@RunWith(RobolectricTestRunner.class)
public class BenchmarkRunTest {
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
    public void forgetResult() {
        SpHelper.getInstance().remove("benchmark_apollo_config");
        SpHelper.getInstance().remove("benchmark_last_check_date");
        RuntimeEnvironment.getApplication().getSharedPreferences("zm_benchmark", 0).edit().clear().commit();
    }

    private static void marks(int cpu) {
        JsonObject m = JsonParser.parseString("{\"cpu\":{\"pass\":" + cpu + "},\"gpu\":{\"pass\":0},\"memory\":{\"pass\":0},"
                + "\"memorySize\":{\"pass\":0},\"disk\":{\"pass\":0},\"netDownload\":{\"pass\":0},\"netUpload\":{\"pass\":0},"
                + "\"netLatency\":{\"pass\":0}}").getAsJsonObject();
        server.store().section("apolloConfig").add("device_benchmark", m);
    }

    /** The program's start (launch tasks), then the screen BenchmarkUtil opens, its start button pressed. */
    private static BenchmarkActivity startBenchmark() {
        StartTest.actAsSystem();
        try {
            ZMTrack.getInstance().getTrackerConfig(); // the launch tasks' tracker: set up once per process
        } catch (UninitializedPropertyAccessException notYet) {
            ((ZmChildParentsApplication) RuntimeEnvironment.getApplication()).startLaunchTasks();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        BenchmarkActivity bench = Robolectric.buildActivity(BenchmarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BenchmarkActivity.class)).setup().get();
        BmStartFragment start = find(bench, BmStartFragment.class);
        start.requireView().findViewById(R.id.btnStart).performClick();
        return bench;
    }

    private static <T> T find(BenchmarkActivity bench, Class<T> type) {
        for (Object f : bench.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Lets the benchmark thread measure (its clock is the main looper's) and the stand-in answer; draws the GPU scene
     * once each frame as the display would (Robolectric draws no views by itself).
     */
    private static boolean runUntil(BenchmarkActivity bench, BooleanSupplier done) throws InterruptedException {
        Canvas display = new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View gpu = find(bench, BmGpuFragment.class).getView();
            ViewGroup scene = gpu == null ? null : gpu.findViewById(R.id.layout_container);
            if (scene != null && scene.getChildCount() > 0) {
                scene.getChildAt(0).draw(display);
            }
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private static String title(BenchmarkActivity bench) {
        return ((TextView) find(bench, BmResultFragment.class).requireView().findViewById(R.id.benchmark_result_title))
                .getText().toString();
    }

    /** B7: every mark reached: the result page passes the device and the run is kept; a retry against a CPU mark above
     *  the measured score fails it, though every other item still passes. */
    @Test
    public void resultFollowsTheMarks() throws Exception {
        marks(0);
        BenchmarkActivity bench = startBenchmark();
        BmResultFragment result = find(bench, BmResultFragment.class);
        assertTrue("result shown", runUntil(bench, () -> !result.isHidden()));

        assertTrue(server.served.contains("GET apollo/config"));
        // the network probes (ping, download, upload) went to the stand-in through the app's client
        assertTrue(server.served.contains("GET issue/netdisk/MACguanjia/BaiduNetdisk_mac_2.2.3.dmg"));
        assertTrue(server.served.toString(), server.served.contains("POST upload"));
        assertEquals(bench.getString(R.string.benchmark_result_pass), title(bench));
        BenchmarkInfo kept = ZMBenchmarkAgent.getInstance().loadBenchmarkResult();
        assertNotNull(kept);
        assertTrue(kept.gpuScore > 0 && kept.totalScore >= kept.cpuScore + kept.gpuScore);
        assertNotNull(SpHelper.getInstance().getString("benchmark_apollo_config", null));

        marks(Integer.MAX_VALUE);
        result.requireView().findViewById(R.id.btnRetry).performClick();
        assertTrue("measuring again", runUntil(bench, result::isHidden));
        assertTrue("result shown again", runUntil(bench, () -> !result.isHidden()));
        assertEquals(bench.getString(R.string.benchmark_result_fail), title(bench));
        assertEquals(-1, result.getResults().get(0).getPass()); // CPU
        assertEquals(1, result.getResults().get(1).getPass()); // GPU
    }

    /** B7 rule: no marks for the namespace at the config service: the run stops with the error, nothing is kept. */
    @Test
    public void noMarks_errorAndStartPageAgain() throws Exception {
        server.store().section("apolloConfig").remove("device_benchmark");
        BenchmarkActivity bench = startBenchmark();
        assertTrue("error shown", runUntil(bench, () -> bench.getString(R.string.benchmark_error).equals(RetrievePwdTest.lastToast())));

        assertFalse(find(bench, BmStartFragment.class).isHidden());
        assertNull(ZMBenchmarkAgent.getInstance().loadBenchmarkResult());
    }
}
