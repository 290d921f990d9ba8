/*
 * Shared constants plus a static ConcurrentHashMap, commonArgs, that holds per-device and per-user
 * fields. configDeviceCommonArgs fills the map once during tracker init from package info, Build,
 * display metrics, carrier and locale, and setters elsewhere add the user id, role and namespace.
 * genDeviceId reads a saved device id through SharePreUtil, or creates and saves a random UUID
 * without dashes and marks NEW_DEVICE as "1". reGetAndroidID repeats this later using ZMTrack's
 * context.
 */
package com.cyvozo.track.event;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.cyvozo.track.event.utils.NetworkHelper;
import com.cyvozo.track.event.utils.SharePreUtil;
import com.cyvozo.track.event.utils.SystemUtil;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ZMTrackerConst {

    public static final String CHANNEL_ID = "channelId";
    public static final String APP_ID = "app_id";
    public static final String APP_VERSION = "app_version";
    protected static final String CARRIER = "$carrier";
    public static final String DEVICE_ID = "$device_id";

    protected static final String DEVICE_MANUFACTURER = "$device_manufacturer";
    protected static final String DEVICE_MODEL = "$device_model";
    public static final String FAKE_DEVICE_ID = "fakedeviceid1234567890abcdefghij";

    public static final String NAMESPACE = "name_space";
    static final String NEW_DEVICE = "$new_device";
    protected static final String OS = "$os";
    protected static final String OS_LANGUAGE = "$os_language";
    protected static final String OS_VERSION = "$os_version";
    public static final String RESOURCE_TYPE = "android";
    public static final String ROLE = "role";
    protected static final String SCREEN_HEIGHT = "$screen_height";
    protected static final String SCREEN_WIDTH = "$screen_width";
    public static final String SDK_VERSION_VALUE = "2.0.8.0-SNAPSHOT";
    public static final String TAG = "zmtrack";
    public static final String TRACK_ID_DEFAULT = "TRK12345678900";

    public static final int TRACK_TYPE_AGENT = 257;
    public static final int TRACK_TYPE_APPSFLYER = 258;

    public static final String USER_ID = "user_id";
    public static final String ZM_SERVER_FAT = "http://test.tracker.example/tracker/";
    public static final String ZM_SERVER_PRD = "https://prod.tracker.example/tracker/";
    public static final String ZM_SERVER_UAT = "https://prod.tracker.example/tracker/";

    public static final int ZM_TRACKER_EVENT_TYPE_EVENT_VALUE = 0;
    public static final int ZM_TRACKER_EVENT_TYPE_TIME_VALUE = 1;
    public static final int ZM_TRACKER_TYPE_APM_DEVICE_INFO = 13;
    public static final int ZM_TRACKER_TYPE_APM_NETWORK = 11;
    public static final int ZM_TRACKER_TYPE_APM_PERFORMANCE = 14;
    public static final int ZM_TRACKER_TYPE_APM_PERFORMANCE_NETWORK = 15;
    public static final int ZM_TRACKER_TYPE_APM_SOCKET = 12;
    static final int ZM_TRACKER_TYPE_EVENT = 2;
    static final int ZM_TRACKER_TYPE_LAUNCH = 4;
    static final int ZM_TRACKER_TYPE_LOG = 5;
    static final int ZM_TRACKER_TYPE_PAGE = 3;
    static final int ZM_TRACKER_TYPE_RPC = 6;
    static final int ZM_TRACKER_TYPE_SESSION = 1;

    /**
     * Can be read and written from any thread, but rejects null keys and values, so a put with a
     * null value throws NullPointerException.
     */
    public static ConcurrentHashMap<String, String> commonArgs = new ConcurrentHashMap<>();

    static void configDeviceCommonArgs(Context context, String appKey, String channelId) {
        try {
            // A null appKey or app version makes put throw, and the outer catch then skips every
            // field after it.
            commonArgs.put(APP_ID, appKey);
            commonArgs.put(APP_VERSION, SystemUtil.getAppVersion(context));
            if (!TextUtils.isEmpty(channelId)) {
                commonArgs.put(CHANNEL_ID, channelId);
            } else {
                commonArgs.put(CHANNEL_ID, "");
            }
            // Reset to "0" first; genDeviceId switches it to "1" only when it creates a new id.
            commonArgs.put(NEW_DEVICE, "0");
            String deviceId = genDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                commonArgs.put(DEVICE_ID, deviceId);
            }
            commonArgs.put(OS, RESOURCE_TYPE);
            commonArgs.put(OS_VERSION, TextUtils.isEmpty(Build.VERSION.RELEASE) ? "UNKNOWN" : Build.VERSION.RELEASE);
            commonArgs.put(DEVICE_MANUFACTURER, TextUtils.isEmpty(Build.MANUFACTURER) ? "UNKNOWN" : Build.MANUFACTURER);
            commonArgs.put(DEVICE_MODEL, TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL);
            DisplayMetrics dm = null;

            // Width and height are first taken from DisplayMetrics, with "0" for both if that
            // lookup fails.
            try {
                dm = context.getResources().getDisplayMetrics();
                commonArgs.put(SCREEN_HEIGHT, dm.heightPixels + "");
                commonArgs.put(SCREEN_WIDTH, dm.widthPixels + "");
            } catch (Exception e) {
                e.printStackTrace();
                commonArgs.put(SCREEN_HEIGHT, "0");
                commonArgs.put(SCREEN_WIDTH, "0");
            }

            // On API 17 and later the real display size replaces only the height; for example,
            // metrics of 1080x2200 and a real size of 1080x2340 store height 2340 and width 1080.
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Point point = new Point();
                    if (windowManager != null) {
                        windowManager.getDefaultDisplay().getRealSize(point);
                        commonArgs.put(SCREEN_HEIGHT, point.y + "");
                    }
                }
            } catch (Exception e) {
                // dm is null only when getDisplayMetrics itself threw, in which case "-" is
                // stored.
                if (dm != null) {
                    commonArgs.put(SCREEN_HEIGHT, dm.heightPixels + "");
                } else {
                    commonArgs.put(SCREEN_HEIGHT, "-");
                }
            }

            // An empty carrier leaves the key unset, or keeps any earlier value.
            String carrier = NetworkHelper.getCarrier(context);
            if (!TextUtils.isEmpty(carrier)) {
                commonArgs.put(CARRIER, carrier);
            }

            String OSLanguage = null;
            try {
                Locale locale = Locale.getDefault();
                OSLanguage = locale.getLanguage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            OSLanguage = TextUtils.isEmpty(OSLanguage) ? "UNKNOWN" : OSLanguage;
            commonArgs.put(OS_LANGUAGE, OSLanguage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" only if creating the UUID also fails; when saving fails, it still returns the new
     * id, so a later call may create a different one.
     */
    private static String genDeviceId(Context context) {
        String tempDeviceId = "";
        try {
            tempDeviceId = SharePreUtil.getInstance().getValue(context, DEVICE_ID, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "genDeviceId error1 " + e.getLocalizedMessage());
        }
        try {
            if (TextUtils.isEmpty(tempDeviceId)) {
                // A random UUID with its dashes removed is 32 hex characters.
                tempDeviceId = UUID.randomUUID().toString().replaceAll("-", "");
                SharePreUtil.getInstance().setValue(context, DEVICE_ID, tempDeviceId);
                commonArgs.put(NEW_DEVICE, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "genDeviceId error2 " + e.getLocalizedMessage());
        }
        return tempDeviceId;
    }

    @Deprecated
    protected static ZMTrackerConst getInstance() {
        return ConstantInstance.instance;
    }

    /**
     * Tries genDeviceId a second time if the first result is empty, and writes the id to
     * commonArgs only when it is non-empty.
     */
    public static String reGetAndroidID() {
        String tempDeviceId = genDeviceId(ZMTrack.getInstance().getContext());
        if (TextUtils.isEmpty(tempDeviceId)) {//尝试再重新获取一次
            tempDeviceId = genDeviceId(ZMTrack.getInstance().getContext());
        }
        if (!TextUtils.isEmpty(tempDeviceId)) {
            commonArgs.put(DEVICE_ID, tempDeviceId);
        }
        return tempDeviceId;
    }

    @Deprecated
    protected static class ConstantInstance {
        private static final ZMTrackerConst instance = new ZMTrackerConst();
    }
}
