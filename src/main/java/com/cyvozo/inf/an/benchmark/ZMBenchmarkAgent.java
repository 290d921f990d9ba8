/*
 * Runs a device benchmark on one background handler thread and reports each stage to a caller's
 * callback on the main thread. executeBenchmarkAsync clears the cancel flag and posts
 * asyncBenchmark, which fetches a config into ScoringSystem (timing that request as network
 * latency) and checks permissions. It then measures CPU, memory, disk, network and device details
 * in a fixed order, adding stage scores into one total. Every update is sent as a Message carrying
 * one shared AsyncResult and is dispatched by UIHandler on the main looper. Cancellation is a flag
 * polled between stages. Results are saved as JSON and sent as a tracking event, either at once
 * when the GPU test is off or when the GPU view reports back.
 */
package com.cyvozo.inf.an.benchmark;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import com.cyvozo.inf.an.benchmark.device.CPUBenchmark;
import com.cyvozo.inf.an.benchmark.device.DiskBenchmark;
import com.cyvozo.inf.an.benchmark.device.MemoryBenchmark;
import com.cyvozo.inf.an.benchmark.device.NetworkBenchmark;
import com.cyvozo.inf.an.benchmark.model.ApolloConfig;
import com.cyvozo.inf.an.benchmark.model.BenchmarkInfo;
import com.cyvozo.inf.an.benchmark.model.RetrofitManager;
import com.cyvozo.inf.an.benchmark.model.ScoringSystem;
import com.cyvozo.inf.an.benchmark.utils.BenchmarkUtils;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.inf.an.benchmark.view.GPUEmulationStressTestView;
import com.cyvozo.track.event.ZMTrackAgent;
import com.cyvozo.track.event.ZMTrackerConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

public class ZMBenchmarkAgent {
    private static final String TAG = "ZMBenchmarkAgent";

    /**
     * Codes passed to onError: 101 when the config request fails or any required config field is
     * null, 102 when a permission is missing.
     */
    public static final int ERR_APOLLO_CONFIG = 101;
    public static final int ERR_PERMISSIONS = 102;

    /**
     * Message codes that UIHandler maps one-to-one onto BenchmarkInterface callbacks.
     */
    private static final int MSG_UPDATE_ITEM_DESC = 10001;
    private static final int MSG_UPDATE_PROGRESS = 10002;
    private static final int MSG_UPDATE_GPU_VIEW = 10003;
    private static final int MSG_UPDATE_RESULT = 10004;
    private static final int MSG_UPDATE_ERROR = 10005;
    private static final int MSG_UPDATE_GPU_INIT = 10006;
    private static final int MSG_UPDATE_CANCEL = 10007;

    /**
     * Lazily created singleton; volatile so the double-checked read in getInstance sees a fully
     * built object.
     */
    private static volatile ZMBenchmarkAgent sInstance;
    private static volatile UIHandler sUIHandler;
    /**
     * Static and shared by every run; created and started once, on the first asyncTask call.
     */
    private static volatile HandlerThread mBenchmarkHandlerThread;
    /**
     * Bound to the benchmark thread's looper; posted runnables run one at a time, so a second run
     * waits until the first asyncBenchmark call returns.
     */
    private static Handler mBenchmarkHandler;
    /**
     * Set by cancel from any thread and read between stages; each run resets it when it starts, so
     * a cancel issued before the posted run begins is cleared by that reset.
     */
    private final AtomicBoolean mCancelled = new AtomicBoolean();

    /**
     * Every method here is invoked on the main thread by UIHandler, never on the benchmark thread.
     */
    public interface BenchmarkInterface {
        void onItemAndDescUpdate(String item, String desc);
        void onProgressUpdate(int progress);
        void onGPUInit();
        void onGPUTestViewShow(GPUEmulationStressTestView view);
        void onCancel();
        void onResult(BenchmarkInfo benchmarkInfo);
        void onError(int errCode);
    }

    /**
     * One instance per run, shared by all of that run's messages; each update writes its field
     * before sending, and the handler reads the field when it runs, so it sees whatever was last
     * written by then.
     */
    private final class AsyncResult {
        BenchmarkInterface benchmarkInterface;
        GPUEmulationStressTestView gpuView;
        BenchmarkInfo benchmarkInfo;
        String item;
        String desc;
        int progress;
        int errCode;
    }

    /**
     * Runs on the main looper, so each callback executes on the UI thread.
     */
    private static class UIHandler extends Handler {
        public UIHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every sender sets obj to an AsyncResult with a non-null interface field only if the
            // caller passed a non-null callback.
            AsyncResult result = (AsyncResult) msg.obj;

            ZLog.d(TAG,"handleMessage: msg.what = " + msg.what);
            ZLog.d(TAG,"handleMessage: result.interface = " + result.benchmarkInterface);
            switch (msg.what) {
                case MSG_UPDATE_ITEM_DESC:
                    result.benchmarkInterface.onItemAndDescUpdate(result.item, result.desc);
                    break;
                case MSG_UPDATE_GPU_INIT:
                    result.benchmarkInterface.onGPUInit();
                    break;
                case MSG_UPDATE_GPU_VIEW:
                    result.benchmarkInterface.onGPUTestViewShow(result.gpuView);
                    break;
                case MSG_UPDATE_PROGRESS:
                    result.benchmarkInterface.onProgressUpdate(result.progress);
                    break;
                case MSG_UPDATE_RESULT:
                    result.benchmarkInterface.onResult(result.benchmarkInfo);
                    break;
                case MSG_UPDATE_ERROR:
                    result.benchmarkInterface.onError(result.errCode);
                    break;
                case MSG_UPDATE_CANCEL:
                    result.benchmarkInterface.onCancel();
                    break;
                default:
                    break;
            }
            ZLog.d(TAG,"handleMessage: end...");
        }
    }

    private ZMBenchmarkAgent() {
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the locked check stops two threads from both creating one.
     */
    public static ZMBenchmarkAgent getInstance() {
        if (sInstance == null) {
            synchronized (ZMBenchmarkAgent.class) {
                if (sInstance == null) {
                    sInstance = new ZMBenchmarkAgent();
                }
            }
        }
        return sInstance;
    }

    /**
     * Created lazily with the same double-checked pattern; bound to the main looper regardless of
     * which thread first calls it.
     */
    private static Handler getMainHandler() {
        if (sUIHandler == null) {
            synchronized (ZMBenchmarkAgent.class) {
                if (sUIHandler == null) {
                    sUIHandler = new UIHandler(Looper.getMainLooper());
                }
            }
        }
        return sUIHandler;
    }

    /**
     * Starts the background thread on first use, then queues the runnable on it.
     */
    private void asyncTask(Runnable runnable) {
        if (mBenchmarkHandlerThread == null) {
            synchronized (this) {
                if (mBenchmarkHandlerThread == null) {
                    mBenchmarkHandlerThread = new HandlerThread("BenchmarkHandler");
                    mBenchmarkHandlerThread.start();
                }
            }
        }

        if (mBenchmarkHandler == null) {
            // HandlerThread.getLooper waits until the started thread has prepared its looper, so
            // this Handler is never built on a null looper.
            mBenchmarkHandler = new Handler(mBenchmarkHandlerThread.getLooper());
        }
        mBenchmarkHandler.post(runnable);
    }

    /**
     * True when the config is absent or any of its nine required values is null; such a run stops
     * with ERR_APOLLO_CONFIG.
     */
    private boolean checkApolloConfigIsNull() {
        ApolloConfig config = ScoringSystem.getInstance().getApolloConfig();
        return config == null || config.getCpu() == null || config.getDisk() == null ||
                config.getGpu() == null || config.getMemory() == null || config.getMemorySize() == null ||
                config.getNetDownload() == null || config.getNetUpload() == null || config.getNetLatency() == null;
    }

    /**
     * Both RECORD_AUDIO and CAMERA must be granted; if either is missing the run stops with
     * ERR_PERMISSIONS.
     */
    private boolean checkPermissions() {
        Context context = ZMBenchmarkConfig.getInstance().getContext();
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only raises the flag; the stage in progress keeps running and the run stops at the next
     * isCancelled check. Always returns true.
     */
    public final boolean cancel() {
        mCancelled.set(true);
        return true;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * Synchronous execute, so this must stay off the main thread. An IOException leaves response
     * null and returns false; any non-null response, even an HTTP error, returns true and leaves a
     * null body to checkApolloConfigIsNull.
     */
    private boolean requestApolloConfig(BenchmarkInfo benchmarkInfo) {
        Call<ApolloConfig> call = RetrofitManager.getInstance().getApolloConfigService().getApolloConfig(ZMBenchmarkConfig.
                getInstance().getApolloNameSpace(), ZMBenchmarkConfig.getInstance().getApolloConfigVersion(), ZMTrackerConfig.getInstance().trackDeviceId());

        Response<ApolloConfig> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return false;
        }

        // Round-trip time in milliseconds from the HTTP layer's timestamps, e.g. sent at 1000 and
        // received at 1180 gives 180.
        int waitTime = (int) (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis());
        benchmarkInfo.networkLatency = waitTime;

        ZLog.d(TAG, "requestApolloConfig: waitTime = " + waitTime);

        ZLog.d(TAG, "requestApolloConfig: call: " + call.request().url());
        ApolloConfig apolloConfig = response.body();
        ZLog.d(TAG, "requestApolloConfig: apolloConfig = " + apolloConfig);
        // Stored even when the body is null, which replaces any config from an earlier run.
        ScoringSystem.getInstance().setApolloConfig(apolloConfig);
        return true;
    }

    /**
     * Each notify helper follows the same order: take a pooled Message, attach the shared result,
     * write the field the callback needs, then send it to the main handler.
     */
    private void updateItemAndDesc(AsyncResult result, String item, String desc) {
        ZLog.d(TAG, "updateItemAndDesc: ");
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = MSG_UPDATE_ITEM_DESC;
        result.item = item;
        result.desc = desc;
        getMainHandler().sendMessage(msg);
    }

    private void updateProgress(AsyncResult result, int progress) {
        ZLog.d(TAG, "updateProgress: ");
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = MSG_UPDATE_PROGRESS;
        result.progress = progress;
        getMainHandler().sendMessage(msg);
    }

    /**
     * Carries no data; the handler only calls onGPUInit.
     */
    private void showGPUInit(AsyncResult result) {
        ZLog.d(TAG, "showGPUInit: ");
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = MSG_UPDATE_GPU_INIT;
        getMainHandler().sendMessage(msg);
    }
    /**
     * The view is built on the benchmark thread and handed to the main thread here, where the
     * callback can attach it.
     */
    private void showGPUTestView(AsyncResult result, GPUEmulationStressTestView view) {
        ZLog.d(TAG, "showGPUTestView: ");
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = MSG_UPDATE_GPU_VIEW;
        result.gpuView = view;
        getMainHandler().sendMessage(msg);
    }

    /**
     * Tells the callback the run stopped at a cancel check; no partial result is delivered.
     */
    private void notifyCancel(AsyncResult result) {
        ZLog.d(TAG, "notifyCancel: ");
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = MSG_UPDATE_CANCEL;
        getMainHandler().sendMessage(msg);
    }

    /**
     * Sets the final info on the shared result before sending, so onResult receives it.
     */
    private void notifyResult(AsyncResult result, BenchmarkInfo benchmarkInfo) {
        ZLog.d(TAG, "notifyResult: ");
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = MSG_UPDATE_RESULT;
        result.benchmarkInfo = benchmarkInfo;
        getMainHandler().sendMessage(msg);
    }

    /**
     * The code is stored on the shared result and read by the handler when onError runs.
     */
    private void notifyError(AsyncResult result, int errCode) {
        ZLog.d(TAG, "notifyError: ");
        Message msg = Message.obtain();
        msg.obj = result;
        msg.what = MSG_UPDATE_ERROR;
        result.errCode = errCode;
        getMainHandler().sendMessage(msg);
    }

    /**
     * Called directly from the worker and from the GPU view's result callback; posting runs the
     * save, the tracking event and then onResult, in that order, on the benchmark thread.
     */
    private void benchmarkGPUResult(AsyncResult result, final BenchmarkInfo info) {
        asyncTask(new Runnable() {
            @Override
            public void run() {
                getInstance().saveBenchmarkResult(info);
                trackBenchmarkEvent(info);
                notifyResult(result, info);
            }
        });
    }

    /**
     * Runs the whole benchmark on the benchmark thread. Returns null after an error or cancel,
     * otherwise the info object; the return value is not used by executeBenchmarkAsync.
     */
    private BenchmarkInfo asyncBenchmark(final BenchmarkInterface cb) {
        Log.d(TAG,"asyncBenchmark: ");
        AsyncResult result = new AsyncResult();
        result.benchmarkInterface = cb;
        BenchmarkInfo info = new BenchmarkInfo();
        // Short-circuit: the config fields are checked only when the request produced a response.
        if (!requestApolloConfig(info) || checkApolloConfigIsNull()) {
            notifyError(result, ERR_APOLLO_CONFIG);
            return null;
        }

        if (!checkPermissions()) {
            notifyError(result, ERR_PERMISSIONS);
            return null;
        }

        // Running sum of stage scores; cpuScore, and later totalScore, are snapshots of it.
        int totalScore = 0;
        Context context = ZMBenchmarkConfig.getInstance().getContext();
        updateItemAndDesc(result, context.getString(R.string.progress_item_cpu), "");
        updateProgress(result, 0);

        Log.d(TAG,"asyncBenchmark: cpu");
        CPUBenchmark cpuBenchmark = new CPUBenchmark();
        info.cpuName = BenchmarkUtils.getCpuName();

        int monoHeapCount = cpuBenchmark.getMonoCPUHeapSortCount();
        // the first run of the huffman and flow tests is discarded, only the second one is counted
        cpuBenchmark.getMonoCPUHuffmanCompressCount();
        int monoHuffmanCount = cpuBenchmark.getMonoCPUHuffmanCompressCount();
        updateProgress(result, 10);
        // FFT is not run and counts as 0, but the sum is still divided by 3, e.g. heap 300,
        // huffman 200, flow 100 gives 600 / 3 = 200, with integer division truncating.
        int monoFFTCount = 0;
        cpuBenchmark.getMonoCPUFlowFloatCount();
        int monoFlowCount = cpuBenchmark.getMonoCPUFlowFloatCount();
        int monoCpuCount = (monoHeapCount + monoHuffmanCount + monoFFTCount + monoFlowCount)/3;
        ZLog.d(TAG, "executeBenchmark: MONO--CPU--, monoCount = " + monoCpuCount + ", monoHeapSortCount " + monoHeapCount +
                ", monoHuffmanCompressCount = " + monoHuffmanCount + ", monoFlowCount = " + monoFlowCount);

        info.monoCPUHeapCount = monoHeapCount;
        info.monoCPUHuffmanCount = monoHuffmanCount;
        info.monoCPUFFTCount = monoFFTCount;
        info.monoCPUFlowCount = monoFlowCount;

        // Converted to a score by CPUBenchmark and added to the running total.
        int monoCpuScore = cpuBenchmark.getMonoCPUScore(monoCpuCount);
        info.monoCPUScore = monoCpuScore;
        totalScore += monoCpuScore;

        updateProgress(result, 20);
        // Cancel is checked only between stages like this one, never during a measurement.
        if (isCancelled()) {
            ZLog.d(TAG,"asyncBenchmark, cancel: dual cpu");
            notifyCancel(result);
            return null;
        }

        // Same pattern as the mono stage: huffman and flow are each run twice and only the second
        // count is kept.
        int dualCPUHeapCount = cpuBenchmark.getDualCPUHeapSoreCount();
        cpuBenchmark.getDualCPUHuffmanCompressCount();
        int dualCPUHuffmanCount = cpuBenchmark.getDualCPUHuffmanCompressCount();
        int dualCPUFFTCount = 0;
        cpuBenchmark.getDualCPUFlowFloatCount();
        int dualCPUFlowCount = cpuBenchmark.getDualCPUFlowFloatCount();
        int dualCpuCount = (dualCPUHeapCount + dualCPUHuffmanCount + dualCPUFFTCount + dualCPUFlowCount)/3;
        ZLog.d(TAG, "executeBenchmark: DUAL--CPU--, dualCount = " + dualCpuCount + ", dualHeapSortCount = " + dualCPUHeapCount +
                ", dualHuffmanCount = " + dualCPUHuffmanCount + ", dualFlowCount = " + dualCPUFlowCount);

        info.dualCPUHeapCount = dualCPUHeapCount;
        info.dualCPUHuffmanCount = dualCPUHuffmanCount;
        info.dualCPUFFTCount = dualCPUFFTCount;
        info.dualCPUFlowCount = dualCPUFlowCount;

        int dualCpuScore = cpuBenchmark.getDualCPUScore(dualCpuCount);
        info.dualCPUScore = dualCpuScore;
        totalScore += dualCpuScore;

        // Mono plus dual CPU score, taken before memory and disk are added.
        info.cpuScore = totalScore;

        updateProgress(result, 40);
        if (isCancelled()) {
            ZLog.d(TAG,"asyncBenchmark, cancel: memory");
            notifyCancel(result);
            return null;
        }

        Log.d(TAG,"asyncBenchmark: memory");
        updateItemAndDesc(result, context.getString(R.string.progress_item_memory), "");
        MemoryBenchmark memoryBenchmark = new MemoryBenchmark();

        // Memory adds two scores to the total: one for installed size and one for copy
        // performance.
        long memorySize = memoryBenchmark.getMemoryLength();
        info.memoryLength = memorySize;
        info.memorySizeStr = memoryBenchmark.getMemorySizeStr(memorySize);
        ZLog.d(TAG, "executeBenchmark: memorySizeStr = " + info.memorySizeStr);
        info.memorySizeScore = memoryBenchmark.getMemorySizeScore(memorySize);
        totalScore += info.memorySizeScore;

        int memoryCopyCount = memoryBenchmark.getMemoryCopyCount();
        info.memoryCopyCount = memoryCopyCount;
        info.memoryPerformanceScore = memoryBenchmark.getMemoryPerformanceScore(memoryCopyCount);
        totalScore += info.memoryPerformanceScore;

        if (isCancelled()) {
            ZLog.d(TAG,"asyncBenchmark, cancel: disk..");
            notifyCancel(result);
            return null;
        }

        Log.d(TAG,"asyncBenchmark: disk");
        DiskBenchmark diskBenchmark = new DiskBenchmark();
        info.diskSize = diskBenchmark.getDiskSize();
        // Write speed is measured before read speed, and the test file is removed only after both
        // are scored. A speed of 120 gives the string 120M/s.
        int diskWriteSpeed = diskBenchmark.getDiskWriteSpeed();
        updateItemAndDesc(result, context.getString(R.string.progress_item_disk), "");
        int diskReadSpeed = diskBenchmark.getDiskReadSpeed();
        info.diskWriteSpeed = diskWriteSpeed;
        info.diskReadSpeed = diskReadSpeed;
        info.diskWriteSpeedStr = diskWriteSpeed + "M/s";
        info.diskReadSpeedStr = diskReadSpeed + "M/s";
        info.diskPerformanceScore = diskBenchmark.getDiskPerformanceScore(diskWriteSpeed, diskReadSpeed);
        diskBenchmark.clearDiskBenchmarkFile();
        // The disk score is just the performance score; disk size does not affect it.
        info.diskScore = info.diskPerformanceScore;
        totalScore += info.diskScore;

        updateProgress(result, 60);
        if (isCancelled()) {
            ZLog.d(TAG,"asyncBenchmark, cancel: network down...");
            notifyCancel(result);
            return null;
        }

        Log.d(TAG,"asyncBenchmark: net");
        NetworkBenchmark networkBenchmark = new NetworkBenchmark();
        // Speed is truncated to int before being stored as text, e.g. 12.7 becomes 12; network
        // results are not added to totalScore.
        info.networkDownloadSpeed = String.valueOf((int)networkBenchmark.getDownloadSpeed());
        // Extra check between download and upload so a cancel is seen before the second transfer
        // starts.
        if (isCancelled()) {
            ZLog.d(TAG,"asyncBenchmark, cancel: network up..");
            notifyCancel(result);
            return null;
        }
        info.networkUploadSpeed = String.valueOf((int)networkBenchmark.getUploadSpeed());

        updateProgress(result, 80);
        if (isCancelled()) {
            ZLog.d(TAG,"asyncBenchmark, cancel: other & GPU");
            notifyCancel(result);
            return null;
        }

        Log.d(TAG,"asyncBenchmark: other");
        info.brandName = Build.BRAND;
        info.deviceName = Build.DEVICE;
        // Battery, camera and microphone are recorded as strings; camera and mic get the localized
        // ok or fail text.
        info.batteryPercent = String.valueOf(BenchmarkUtils.getBatteryValue(context));

        String camera = context.getString(BenchmarkUtils.checkCameraEnable() ?
                R.string.info_item_status_ok : R.string.info_item_status_fail);
        info.cameraStatus = camera;
        String microphone = context.getString(BenchmarkUtils.checkMicAvailability() ?
                R.string.info_item_status_ok : R.string.info_item_status_fail);
        info.micStatus = microphone;

        // Sum of mono CPU, dual CPU, memory size, memory performance and disk scores; no GPU score
        // is added here.
        info.totalScore = totalScore;
        ZLog.d(TAG, "notifyActivityBenchmark: score = " + info.totalScore);

        // With the GPU test off, the result is saved, tracked and delivered right away, with the
        // GPU fields left as they are in a new BenchmarkInfo.
        if (ZMBenchmarkConfig.getInstance().isGPUTestTurnedOff()) {
            Log.d(TAG, "turn off gpu test.");
            benchmarkGPUResult(result, info);
            return info;
        }

        Log.d(TAG,"asyncBenchmark: gpu init.");
        updateItemAndDesc(result, context.getString(R.string.progress_item_gpu), "");
        showGPUInit(result);

        Log.d(TAG,"asyncBenchmark: gpu test.");
        // The view receives info and reports through this callback, whose BenchmarkInfo goes to
        // benchmarkGPUResult; asyncBenchmark returns before that result arrives.
        GPUEmulationStressTestView.GPUResultInterface gpuResultInterface = new GPUEmulationStressTestView.GPUResultInterface() {
            @Override
            public void onGPUResult(BenchmarkInfo bInfo) {
                benchmarkGPUResult(result, bInfo);
            }
        };
        GPUEmulationStressTestView view = new GPUEmulationStressTestView(context, context.getAssets(), gpuResultInterface, info);
        showGPUTestView(result, view);
        return info;
    }

    /**
     * Returns at once; progress and outcome arrive only through cb on the main thread.
     */
    public void executeBenchmarkAsync(BenchmarkInterface cb) {
        Log.d(TAG,"executeBenchmarkAsync: ");
        // run the benchmark on the background handler thread.
        asyncTask(new Runnable() {
            @Override
            public void run() {
                // Reset inside the runnable, so it takes effect only when this run actually starts
                // on the benchmark thread.
                mCancelled.set(false);
                asyncBenchmark(cb);
            }
        });
    }

    /**
     * Serializes the whole info to JSON; a serialization failure or empty string skips the save.
     */
    public void saveBenchmarkResult(BenchmarkInfo info) {
        ZLog.d(TAG, "saveBenchmarkResult: ");
        Gson gson = new Gson();
        String result = null;

        try {
            result = gson.toJson(info);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null && !result.equals("")) {
            BenchmarkUtils.saveBenchmarkResult(result);
        }
    }

    /**
     * Returns null when nothing is stored, the stored string is empty, or parsing fails.
     */
    public BenchmarkInfo loadBenchmarkResult() {
        ZLog.d(TAG, "loadBenchmarkResult: ");
        String result = BenchmarkUtils.loadBenchmarkResult();
        BenchmarkInfo info = null;

        if (result != null && !result.equals("")) {
            Gson gson = new Gson();
            try {
                info = gson.fromJson(result, BenchmarkInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Whatever the last config request stored; null before any run has stored one.
     */
    public ApolloConfig getApolloConfig() {
        return ScoringSystem.getInstance().getApolloConfig();
    }

    /**
     * Builds a string map of the raw counts, scores and device values and sends it as one tracking
     * event.
     */
    private void trackBenchmarkEvent(BenchmarkInfo info) {
        ZLog.d(TAG, "trackBenchmarkEvent: ");
        HashMap<String, String> eventProperty = new HashMap<>();
        eventProperty.put("an_cpu_int_heap", String.valueOf(info.monoCPUHeapCount));
        eventProperty.put("an_cpu_huffman_compress", String.valueOf(info.monoCPUHuffmanCount));
        eventProperty.put("an_cpu_fft", String.valueOf(info.monoCPUFFTCount));
        eventProperty.put("an_cpu_flow_flat_cal", String.valueOf(info.monoCPUFlowCount));
        eventProperty.put("an_cpu", String.valueOf(info.monoCPUScore));

        eventProperty.put("an_subagg_cpu_int_heap", String.valueOf(info.dualCPUHeapCount));
        eventProperty.put("an_subagg_cpu_huffman_compress", String.valueOf(info.dualCPUHuffmanCount));
        eventProperty.put("an_subagg_cpu_fft", String.valueOf(info.dualCPUFFTCount));
        eventProperty.put("an_subagg_cpu_flow_flat_cal", String.valueOf(info.dualCPUFlowCount));
        eventProperty.put("an_subagg_cpu", String.valueOf(info.dualCPUScore));

        // FPS is scaled by 10 and truncated, e.g. 58.37 becomes 583.
        eventProperty.put("an_graphics_fps", String.valueOf((int)(10 * info.gpuFPS)));
        eventProperty.put("an_gpu", String.valueOf(info.gpuScore));

        // Bytes divided by 1048576 gives MiB, e.g. 4294967296 becomes 4096.
        eventProperty.put("an_ram_size", String.valueOf(info.memoryLength/1048576));
        eventProperty.put("an_ram_count", String.valueOf(info.memoryCopyCount));
        // Reported memory score is the sum of the performance and size scores.
        eventProperty.put("an_ram", String.valueOf(info.memoryPerformanceScore + info.memorySizeScore));

        eventProperty.put("an_disk_write_speed", String.valueOf(info.diskWriteSpeed));
        eventProperty.put("an_disk_read_speed", String.valueOf(info.diskReadSpeed));
        eventProperty.put("an_rom", String.valueOf(info.diskPerformanceScore));

        eventProperty.put("batteryPercent", info.batteryPercent);
        eventProperty.put("networkUploadSpeed", info.networkUploadSpeed);
        eventProperty.put("networkDownloadSpeed", info.networkDownloadSpeed);
        eventProperty.put("networkLatency", String.valueOf(info.networkLatency));
        eventProperty.put("benchmark_sdk", "1.0.5.1");

        ZMTrackAgent.onEvent("device_benchmark_score", eventProperty);
    }
}
