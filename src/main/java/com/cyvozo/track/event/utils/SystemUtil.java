/*
 * Collects device and app facts — name, version, language, memory, disk, battery, process
 * identity, ping latency and launch time — each through a static method. Every method catches its
 * own errors and returns a fixed fallback, usually UNKNOWN or one of the DEFAULT_ constants.
 * pingAvgRtt and getAppLaunchTime start shell processes and parse their text output line by line,
 * and they block until that output ends. getAppLaunchTime relies on getLauncherActivity to know
 * which logcat "Displayed" line belongs to the app.
 */
package com.cyvozo.track.event.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.text.TextUtils;

import com.cyvozo.track.event.ZLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 系统信息
 */
public class SystemUtil {

    // TAG
    private static final String TAG = "SystemUtil";

    /**
     * 未知
     */
    private static final String UNKNOWN = "UNKNOWN";

    /**
     * Fallback returned by getAppLaunchTime when the package or launcher activity is missing, no
     * matching line is found, or parsing fails. The parsed value it replaces is in milliseconds.
     */
    private static final int DEFAULT_APP_LAUNCH_TIME = 1111;

    /**
     * Fallback in MiB, returned when getTotalRamSize throws.
     */
    private static final int DEFAULT_TOTAL_RAM_SIZE = 4000;

    /**
     * Fallback in MiB, returned when getAvailDiskSize throws.
     */
    private static final int DEFAULT_AVAIL_DISK_SIZE = 8000;

    /**
     * Fallback percentage, returned when getBatteryValue throws.
     */
    private static final int DEFAULT_BATTERY_VALUE = 40;

    /**
     * Returned by pingAvgRtt when the process fails or the rtt line cannot be split.
     */
    private static final int DEFAULT_PING_AVG_RTT = 11;

    /**
     * 应用名
     *
     * @param context 上下文
     * @return 名字
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            // labelRes is 0 when the label is not a resource. getString then throws, and the
            // method returns UNKNOWN.
            appName = context.getResources().getString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (TextUtils.isEmpty(appName)) {
            return UNKNOWN;
        }
        return appName;
    }

    /**
     * 应用版本号
     *
     * @param context 上下文
     * @return 版本
     */
    public static String getAppVersion(Context context) {
        String appVersion = null;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (TextUtils.isEmpty(appVersion)) {
            return UNKNOWN;
        }
        return appVersion;
    }

    /**
     * 获取语言
     *
     * @param appContext 上下文
     * @return 系统语言
     */
    public static String getOsLanguage(Context appContext) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locales = appContext.getResources().getConfiguration().getLocales();
                // Only the first locale in the user's list is used, and only its language code, so
                // a list headed by zh-CN yields "zh".
                return locales.get(0).getLanguage();
            } else {
                return appContext.getResources().getConfiguration().locale.getLanguage();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return UNKNOWN;
    }

    public static int getTotalRamSize(Context appContext) {
        try {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);

            long totalMem = memInfo.totalMem;

            // Converts bytes to MiB by integer division. For example, 4294967296 bytes become
            // 4096.
            totalMem = totalMem / 1024 / 1024;
            return (int) totalMem;
        } catch (Throwable t) {
            return DEFAULT_TOTAL_RAM_SIZE;
        }
    }

    public static int getAvailDiskSize(Context appContext) {
        final int kb = 1024;
        final int mb = kb * kb;
        try {
            File docRoot;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                docRoot = appContext.getDataDir();
            } else {
                docRoot = Environment.getDataDirectory();
            }
            // Measures the filesystem holding the app data directory, or the shared data directory
            // before API 24.
            StatFs r = new StatFs(docRoot.getPath());
            long blockSize;
            long availableBlocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = r.getBlockSizeLong();
                availableBlocks = r.getAvailableBlocksLong();
            } else {
                blockSize = r.getBlockSize();
                availableBlocks = r.getAvailableBlocks();
            }

            // Available space is block size times free blocks, then whole MiB. For example, 4096 ×
            // 262144 = 1073741824 bytes gives 1024.
            long availableSize = blockSize * availableBlocks;

            availableSize = availableSize / mb;

            return (int) availableSize;
        } catch (Throwable t) {
            return DEFAULT_AVAIL_DISK_SIZE;
        }
    }

    public static boolean isMainProcess(Context context) {
        try {
            int curProcessID = android.os.Process.myPid();

            String curProcessName = null;

            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = manager.getRunningAppProcesses();
                    if (runningAppProcessInfos != null) {
                        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
                            // Finds the name of this process by matching its pid in the
                            // running-process list.
                            if ((info != null) && (info.pid == curProcessID))
                                curProcessName = info.processName;
                        }
                    }
                }

                ApplicationInfo applicationInfo = appContext.getApplicationInfo();
                String mainProcessName = applicationInfo.processName;
                ZLog.d(TAG, "isMainProcess: mainProcessName = " + mainProcessName + ", currentProcessName = " + curProcessName);
                // Answers true whenever either name is unknown, so callers treat doubtful cases as
                // the main process.
                if (!TextUtils.isEmpty(mainProcessName) && !TextUtils.isEmpty(curProcessName)) {
                    return mainProcessName.equals(curProcessName);
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Throwable t) {
            return true;
        }
    }

    /**
     * The result mixes two kinds of value: the rounded average round-trip time in ms when ping
     * prints an rtt line, otherwise 1 or 0 from the packet-loss line, or DEFAULT_PING_AVG_RTT on
     * failure.
     */
    public static int pingAvgRtt(String domain) {
        Process process = null;
        int flag = 0;

        BufferedReader bufferedReader = null;
        try {
            // Sends one packet with a 2-second deadline, so the read loop below can block for
            // about that long.
            process = Runtime.getRuntime().exec("ping -c 1 -w 2 " + domain);
            String lineData = null;
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((lineData = bufferedReader.readLine()) != null) {
                lineData = lineData.trim().toLowerCase();
                if (TextUtils.isEmpty(lineData)) continue;

                if (lineData.contains("received") && lineData.contains("packet loss")) {
                    ZLog.d(TAG, "pingAvgRtt: " + lineData);
                    // For "1 packets transmitted, 1 received, 0% packet loss", the text after
                    // "received" and its comma is " 0% ". Dropping "%" and trimming leaves 0, so
                    // flag becomes 1.
                    String lossValue = lineData.substring(lineData.indexOf("received") + "received".length() + 1, lineData.indexOf("packet loss"));
                    lossValue = lossValue.replace("%", "").trim();
                    ZLog.d(TAG, "pingAvgRtt: lossValue = " + lossValue);
                    float packetLoss = Float.parseFloat(lossValue);
                    // 1 when the reply arrived without loss, 0 otherwise
                    if (packetLoss > 0) {
                        flag = 0;
                    } else {
                        flag = 1;
                    }
                } else if (lineData.contains("rtt") && lineData.contains("min/avg/max/mdev")) {
                    ZLog.d(TAG, "pingAvgRtt: " + lineData);
                    // The +3 skips " = ". For "rtt min/avg/max/mdev = 10.1/12.6/15.0/0.2 ms", this
                    // leaves "10.1/12.6/15.0/0.2 ms", element 1 is "12.6", and the result rounds
                    // to 13.
                    String rttValue = lineData.substring(lineData.indexOf("min/avg/max/mdev") + "min/avg/max/mdev".length() + 3);
                    if (TextUtils.isEmpty(rttValue) || !rttValue.contains("/")) return DEFAULT_PING_AVG_RTT;
                    String[] rtt = rttValue.split("/");
                    if (rtt.length < 2) return DEFAULT_PING_AVG_RTT;
                    int avgRtt = Math.round(Float.parseFloat(rtt[1]));
                    ZLog.d(TAG, "avgRtt: " + avgRtt);
                    return avgRtt;
                }
            }
            // Reached when no rtt line appeared, for example when no reply came back, so the loss
            // flag is returned.
            return flag;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed before the reader is closed, and both run on every exit
            // path, including the early returns above.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable t) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return DEFAULT_PING_AVG_RTT;
    }

    public static int getBatteryValue(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                // Reads the charge level as a percentage directly on API 21 and above.
                return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } else {
                // Registering a null receiver for the sticky battery broadcast returns the last
                // such intent without listening.
                Intent intent = new ContextWrapper(context.getApplicationContext()).
                        registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                // Scales level to a percentage with integer division. For example, level 45 and
                // scale 50 give 90.
                return level * 100 / scale;
            }
        } catch (Throwable t) {
            return DEFAULT_BATTERY_VALUE;
        }
    }

    public static String getLauncherActivity(Context context) {
        try {
            String pkgName = context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkgName);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list != null && list.size() != 0) {
                // Only the first launcher activity that resolves is used. The method returns null
                // when the package has none or the query throws.
                ActivityInfo ai = list.get(0).activityInfo;
                String activityName = ai.name;

                return activityName;
            } else {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static int getAppLaunchTime(Context context) {
        Process logcatProcess = null;
        BufferedReader bufferedReader = null;
        int time = 0;
        try {
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return DEFAULT_APP_LAUNCH_TIME;
            }

            String launchActivity = getLauncherActivity(context);
            if (TextUtils.isEmpty(launchActivity)) {
                return DEFAULT_APP_LAUNCH_TIME;
            }

            // Dumps the current logcat buffer, filtered to the ActivityManager tag, and exits, so
            // the loop ends at the end of the buffer.
            logcatProcess = Runtime.getRuntime().exec("logcat -d -s ActivityManager");
            bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                line = line.toLowerCase();

                if (TextUtils.isEmpty(line)) continue;

                // Lines are lowercased first, so every search string is lowercased too. An
                // activity is matched either by its full name or by its short "/.Suffix" form. For
                // example, package com.a with activity com.a.Main matches "/.main".
                if (line.contains("Displayed".toLowerCase()) && line.contains(packageName.toLowerCase())
                        && (line.contains(launchActivity.toLowerCase())
                        || (launchActivity.startsWith(packageName + ".")
                        && line.contains(("/" + launchActivity.substring(packageName.length())).toLowerCase())))) {
                    String[] params = line.split(" ");
                    if (params.length < 1) break;

                    String displayValue = params[params.length - 1];
                    // The last token must look like "+1s234ms". If it doesn't, the loop stops and
                    // the fallback is returned.
                    if (!displayValue.startsWith("+")) break;

                    displayValue = displayValue.substring(1);
                    // Splits on non-digits, so "1s234ms" gives ["1","234"], which becomes 1234 ms,
                    // and "1m2s3ms" gives 62003 ms. Any other count of parts leaves time at 0, and
                    // 0 is returned.
                    params = displayValue.split("\\D+");
                    if (params.length == 1) {
                        ZLog.d(TAG, "ms: " + params[0]);
                        time = Integer.parseInt(params[0]);
                    } else if (params.length == 2) {
                        ZLog.d(TAG, "s: " + params[0] + ", ms: " + params[1]);
                        time = Integer.parseInt(params[0]) * 1000 + Integer.parseInt(params[1]);
                    } else if (params.length == 3) {
                        ZLog.d(TAG, "m: " + params[0] + ", s: " + params[1] + ", ms: " + params[2]);
                        time = Integer.parseInt(params[0]) * 60 * 1000 + Integer.parseInt(params[1]) * 1000 + Integer.parseInt(params[2]);
                    }
                    ZLog.d(TAG, "time: " + time);

                    // Only the first matching line in the dump is used.
                    return time;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (logcatProcess != null) {
                    logcatProcess.destroy();
                }

                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable t) {
            }
        }

        return DEFAULT_APP_LAUNCH_TIME;
    }

}
