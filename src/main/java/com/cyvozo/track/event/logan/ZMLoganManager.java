/*
 * Runs the device side of on-demand log retrieval. It fetches a remote switch, and if the switch
 * is on and lists the current user, it polls a check endpoint and passes any requested day and
 * business ID to InternalTrack.sendLogBack. Timers run on a main-thread Handler, and each network
 * call is handed to ThreadManager so it runs off the main thread. The switch fetch is retried
 * every five minutes until a response comes back with HTTP 200 and a readable body; polling then
 * starts after 30 seconds and repeats every ten minutes. Separately, a broadcast of a fixed action
 * string triggers ZMLogan.f() through a receiver registered in the constructor.
 */
package com.cyvozo.track.event.logan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyvozo.track.event.InternalTrack;
import com.cyvozo.track.event.ThreadManager;
import com.cyvozo.track.event.ZLog;
import com.cyvozo.track.event.ZMLogan;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.utils.NetworkHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ZMLoganManager {

    private static final String TAG = "ZMLoganManager";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * All three values are milliseconds: ten minutes between checks, five minutes between switch
     * retries, and a 30-second wait before the first check.
     */
    private static final int POLLING_TIME = 600 * 1000;
    private static final int REQUEST_APOLLO_TIME = 300 * 1000;
    private static final int DELAY_POLL = 30 * 1000;
    private static final String FLUSH_LOG_ACTION = "zm_logan_flush_action";

    /**
     * Built once by getRequest and reused for every check.
     */
    private Request mRequest;
    private Gson mGson;
    private SimpleDateFormat mSimpleDateFormat;
    private Date mDate;
    /**
     * Set only after a switch response with HTTP 200 and a readable body; once set,
     * mRequestApolloRunnable stops rescheduling itself.
     */
    private boolean mHasRequestedApollo;

    /**
     * Snapshots taken from ZMLogan.Config when the singleton is built, so later changes to the
     * config are not seen here.
     */
    private String mAppId;
    private String mDeviceId;
    private String mUserId;
    private Intent flushIntent;

    private static volatile ZMLoganManager sInstance;
    private Handler mMainHandler;

    /**
     * ZMLogan.Config and ZMTrack's context must be ready before the first getInstance call,
     * because the IDs are read and the receiver is registered here.
     */
    private ZMLoganManager() {
        mMainHandler = new Handler(Looper.getMainLooper());
        ZMLogan.Config config = ZMLogan.Config.getInstance();
        mAppId = config.getAppId();
        mDeviceId = config.getDeviceId();
        mUserId = config.getUserId();
        flushIntent = new Intent(FLUSH_LOG_ACTION);
        registerBroadcastReceiver();
    }

    /**
     * Runs on the main thread. It schedules its own next run first, so a retry is already pending
     * five minutes out if this attempt fails, and then moves the network call to ThreadManager.
     * After a successful fetch sets mHasRequestedApollo, a run that was already pending still
     * fires and fetches once more, but it does not reschedule.
     */
    private Runnable mRequestApolloRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mHasRequestedApollo && mMainHandler != null) {
                mMainHandler.postDelayed(this, REQUEST_APOLLO_TIME);
            }
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    requestApolloConfig();
                }
            });
        }
    };

    /**
     * Hands checkAndSendLog to a worker and then posts itself again ten minutes later, which keeps
     * the check repeating.
     */
    private Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            ZLog.d(TAG, "run: PollRunnable...");
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    checkAndSendLog();
                }
            });
            if (mMainHandler != null) {
                mMainHandler.postDelayed(this, POLLING_TIME);
            }
        }
    };

    private void registerBroadcastReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter(FLUSH_LOG_ACTION);
            // Each received FLUSH_LOG_ACTION broadcast calls ZMLogan.f().
            BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ZLog.d(TAG, "FLUSH LOGAN");
                    ZMLogan.f();
                }
            };
            ZMTrack.getInstance().getContext()
                    .registerReceiver(mItemViewListClickReceiver, intentFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on a ThreadManager worker. It exits quietly when there is no network, when the check
     * fails or is empty, or when there is no Data; only a non-zero code with Data leads to
     * InternalTrack.sendLogBack.
     */
    private void checkAndSendLog() {
        try {
            ZLog.d(TAG, "checkAndSendLog: ");
            boolean isNetworkConnected = NetworkHelper.isNetworkConnected();
            if (!isNetworkConnected) {
                ZLog.d(TAG, "checkAndSendLog: internet is disable.");
                return;
            }
            ZMCheckLogBean checkLogBean = requestLogBackServer();
            if (checkLogBean == null) {
                ZLog.d(TAG, "checkAndSendLog: check bean is null.");
                return;
            }
            // A null code is treated like "0", meaning the server is not asking for logs.
            if (checkLogBean.getCode() == null || checkLogBean.getCode().equals("0")) {
                ZLog.d(TAG, "checkAndSendLog: code == 0");
                return;
            }
            ZMCheckLogBean.Data data = checkLogBean.getData();
            if (data == null) {
                ZLog.d(TAG, "checkAndSendLog: data is null.");
                return;
            }
            // A missing pullDate is 0, which formats as the epoch day.
            String dateTime = formatDate(data.getPullDate());
            String bizIdStr = data.getBizId();
            // Example: "42" gives 42, while "", null or "abc" leave the value at -1.
            int bizId = -1;
            if (!TextUtils.isEmpty(bizIdStr)) {
                try {
                    bizId = Integer.parseInt(bizIdStr);
                } catch (Exception e) {
                    // not a number: bizId stays -1
                }
            }
            ZLog.d(TAG, "checkAndSendLog: date = " + dateTime + ", bizId = " + bizId);
            InternalTrack.sendLogBack(dateTime, bizId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A synchronous POST on the calling thread. It returns null when there is no shared
     * OkHttpClient, on IOException, on any status other than 200, when the body cannot be read or
     * is empty, or when Gson cannot parse the body.
     */
    private ZMCheckLogBean requestLogBackServer() {
        ZLog.d(TAG, "requestLogBackServer: ");
        OkHttpClient client = ZMLogan.Config.getInstance().getOkHttpClient();
        if (client == null) {
            ZLog.d(TAG, "requestLogBackServer: okhttp client is null.");
            return null;
        }
        Request request = getRequest();
        Response response = null;
        try {
            Call call = client.newCall(request);
            // FirebasePerfOkHttpClient.execute runs call.execute() while letting Firebase
            // Performance record the request.
            response = FirebasePerfOkHttpClient.execute(call);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (response.code() != HttpURLConnection.HTTP_OK) {
            // A non-200 response is closed before returning so its connection is released.
            response.close();
            return null;
        }
        String resultJson;
        try {
            ResponseBody body = response.body();
            resultJson = body.string();
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ZLog.d(TAG, "requestLogBackServer: resultJson = " + resultJson);
        if (TextUtils.isEmpty(resultJson)) {
            ZLog.d(TAG, "requestLogBackServer: result json is null");
            return null;
        }
        ZMCheckLogBean checkLogBean = convertJsonToBean(resultJson, ZMCheckLogBean.class);
        ZLog.d(TAG, "requestLogBackServer: checkLogBean = " + checkLogBean);
        return checkLogBean;
    }

    /**
     * Creates one Gson on first use and keeps it. Malformed JSON is printed and yields null
     * instead of throwing, so callers must check for null.
     */
    private <T> T convertJsonToBean(String resultJson, Class<T> cls) {
        if (mGson == null) {
            mGson = new Gson();
        }
        T t = null;
        try {
            t = mGson.fromJson(resultJson, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Built on first use and then cached. The body is {"appId":…,"deviceId":…} taken from the
     * constructor snapshot, and the URL is read from ZMLogan.Config only that first time, so later
     * URL changes are ignored. OkHttp Requests are immutable, so the same one can back a new Call
     * each time.
     */
    private Request getRequest() {
        if (mRequest == null) {
            JsonObject builder = new JsonObject();
            builder.addProperty("appId", mAppId);
            builder.addProperty("deviceId", mDeviceId);
            String requestJson = builder.toString();
            ZLog.d(TAG, "getRequest: request, post json = " + requestJson);
            mRequest = new Request.Builder()
                    .url(ZMLogan.Config.getInstance().getLogBackCheckUrl())
                    .post(RequestBody.create(JSON, requestJson))
                    .build();
        }
        return mRequest;
    }

    /**
     * Double-checked locking; because sInstance is volatile, other threads see a fully constructed
     * instance.
     */
    public static ZMLoganManager getInstance() {
        if (sInstance == null) {
            synchronized (ZMLoganManager.class) {
                if (sInstance == null) {
                    sInstance = new ZMLoganManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the switch-fetch chain on the main thread; each call posts another run of
     * mRequestApolloRunnable.
     */
    public void asyncRequestApolloConfig() {
        ZLog.d(TAG, "asyncRequestApolloConfig: userId = " + mUserId);
        mMainHandler.post(mRequestApolloRunnable);
    }

    /**
     * The receiver registered in the constructor handles this broadcast on the main thread and
     * calls ZMLogan.f().
     */
    public void sendFlushAction() {
        ZMTrack.getInstance().getContext().sendBroadcast(flushIntent);
    }



    /**
     * Reuses one SimpleDateFormat and one Date, both created on the first call, with the default
     * locale and time zone.
     */
    private String formatDate(long pullDate) {
        if (mSimpleDateFormat == null) {
            mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mDate = new Date();
        }
        mDate.setTime(pullDate);
        return mSimpleDateFormat.format(mDate);
    }

    private void requestApolloConfig() {
        try {
            ZLog.d(TAG, "requestApolloConfig: ");
            boolean isNetworkConnected = NetworkHelper.isNetworkConnected();
            if (!isNetworkConnected) {
                ZLog.d(TAG, "requestApolloConfig: internet is disable.");
                return;
            }
            OkHttpClient client = ZMLogan.Config.getInstance().getOkHttpClient();
            if (client == null) {
                ZLog.d(TAG, "requestLogBackServer: okhttp client is null.");
                return;
            }
            Response response;
            try {
                // Example: appId "abc" gives the path segment log-back-abc-android.json, which is
                // appended to the configured base URL along with version and deviceId query
                // parameters.
                String configFileName = "log-back-" + mAppId + "-android.json";
                String apolloUrl = ZMLogan.Config.getInstance().getApolloUrl();
                // HttpUrl.parse returns null for a malformed or non-http(s) URL. That ends this
                // attempt before mHasRequestedApollo is set, so the retry chain tries again.
                HttpUrl httpUrl = HttpUrl.parse(apolloUrl);
                if (httpUrl == null) {
                    ZLog.d(TAG, "requestApolloConfig: http url is null.");
                    return;
                }
                HttpUrl url = httpUrl.newBuilder()
                        .addPathSegment(configFileName)
                        .addQueryParameter("version", ZMLogan.Config.getInstance().getApolloConfigVersion())
                        .addQueryParameter("deviceId", mDeviceId)
                        .build();
                // no-cache makes OkHttp check with the server instead of serving a stored copy, so
                // a changed switch is picked up on the next fetch.
                CacheControl cacheControl = new CacheControl.Builder()
                        .noCache()
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .cacheControl(cacheControl)
                        .build();
                ZLog.d(TAG, "requestApolloConfig: request = " + request.url());
                Call call = client.newCall(request);
                response = FirebasePerfOkHttpClient.execute(call);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // A non-200 status leaves mHasRequestedApollo false, so the next scheduled run fetches
            // again.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                ZLog.d(TAG, "requestApolloConfig: response.code = " + response.code());
                response.close();
                return;
            }
            String resultJson;
            try {
                resultJson = response.body().string();
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The flag is set before parsing. A 200 response whose body fails to parse, is
            // switched off or leaves out this user still ends the retry chain.
            mHasRequestedApollo = true;
            ZMApolloConfigBean configBean = convertJsonToBean(resultJson, ZMApolloConfigBean.class);
            ZLog.d(TAG, "requestApolloConfig: configBean = " + configBean);
            if (configBean == null) {
                ZLog.d(TAG, "requestApolloConfig: apollo config is null.");
                return;
            }
            // A missing log_back_enable key also reads as 0 and keeps polling off.
            if (configBean.getLogBackEnable() == 0) {
                ZLog.d(TAG, "requestApolloConfig: config is turned off.");
                return;
            }
            List<String> userIds = configBean.getUserIds();
            if (userIds != null) {
                // Polling starts only when the fetched list contains the user ID captured at
                // construction; a null list does nothing.
                if (userIds.contains(mUserId)) {
                    startPolling();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing any pending mPollRunnable before posting keeps to a single polling chain even when
     * the switch is fetched more than once. The first check runs 30 seconds later.
     */
    private void startPolling() {
        ZLog.d(TAG, "startPolling: ");
        mMainHandler.removeCallbacks(mPollRunnable);
        mMainHandler.postDelayed(mPollRunnable, DELAY_POLL);
    }

    private void stopPolling() {
    }
}
