/*
 * Reports device facts: memory from /proc/meminfo and ActivityManager, CPU share from /proc stat
 * files or a single run of top, plus the model and system version, and it can hide the navigation
 * bar. The object keeps no mutable state, so every call reads fresh values. getCpuRate picks the
 * CPU path by SDK level. getCPUData takes two samples 200 ms apart and divides the app's tick
 * delta by the system's. getMemoryRate mixes two sources: the total from /proc/meminfo and the
 * available amount from ActivityManager.
 */
package com.cyvozo.children.parents.am.constants

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils
import com.cyvozo.lib_common.base.BaseApplication
import com.orhanobut.logger.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

/**
 * 设备相关的工具类
 */
object DeviceUtils {
    const val TAG = "DeviceUtils"
    val osVersion: Int get() = Build.VERSION.SDK_INT

    private val PROC_CPU_INFO = "/proc/cpuinfo"
    private val HARDWARE = "Hardware"


    @Throws(Exception::class)
    fun getVersionName(context: Context): String {
        // A null versionName becomes an empty string. A missing package makes getPackageInfo
        // throw, which is why the method declares @Throws.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**获取可用内存大小：单位-byte */
    fun getAvailMemory(context: Context = BaseApplication.getInstance()): Long {
        // 获取android当前可用内存大小
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        val availMemory = mi.availMem
        Logger.d(TAG, "getAvailMemory = $availMemory")
        return availMemory
    }

    /**
     * CPU型号
     */
    @JvmStatic
    val cpuName: String?
        get() {
            // Takes the text after the first colon on the first line containing "Hardware",
            // without trimming, so "Hardware\t: XYZ" yields " XYZ". If no such line is found or
            // reading fails, it falls back to Build.HARDWARE.
            var cpuName = ""
            var fileReader: BufferedReader? = null
            try {
                fileReader = BufferedReader(FileReader(PROC_CPU_INFO))

                while (true) {
                    val line: String = fileReader.readLine() ?: break
                    if (line.contains(HARDWARE)) {
                        val arrayOfString = line.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (arrayOfString.size >= 2) {
                            cpuName = arrayOfString[1]
                            // Returning inside try still runs the finally block, so the reader is
                            // closed on this path too.
                            return cpuName
                        }
                    }
                }
            } catch (e1: FileNotFoundException) {
                e1.printStackTrace()
            } catch (e2: IOException) {
                e2.printStackTrace()
            } finally {
                try {
                    fileReader?.close()
                } catch (ee: IOException) {
                    ee.printStackTrace()
                }

            }

            return if (TextUtils.isEmpty(cpuName)) Build.HARDWARE else cpuName
        }

    /**
     * 获取手机的内存
     *
     * @return $数字：总内存,byte为单位$
     */
    @Throws(IOException::class)
    @JvmStatic
    fun getTotalMemory(): Long {
        val firstLine: String?
        var br: BufferedReader? = null
        try {
            br = BufferedReader(FileReader("/proc/meminfo"), 8 * 1024)
            firstLine = br.readLine()
            if (firstLine == null) {
                return 0L
            }

            // Expects a first line like "MemTotal:  3891234 kB" and keeps the text between the
            // colon and "kB". That example becomes 3891234 * 1024 = 3984588416 bytes. A line
            // without these markers makes substring or toLong throw, and the exception reaches the
            // caller.
            val resultStr = firstLine.substring(firstLine.indexOf(":", 0, true) + 1, firstLine.indexOf("kB", 0, true))
            Logger.d(TAG, "firstLine = $firstLine,resultStr = $resultStr")

            val totalMemory = resultStr.trim().toLong() * 1024;
            Logger.d(TAG, "getTotalMemory = $totalMemory")
            return totalMemory
        } finally {
            br?.close()
        }
    }

    private fun getTotalCpuTime(): Long { // 获取系统总CPU使用时间
        var totalCpuTime = 0L
        try {
            //读取CPU信息
            val reader = BufferedReader(InputStreamReader(FileInputStream("/proc/stat")), 1000)
            val procStatString = reader.readLine(); // 第一行是合计所有CPU信息
            Logger.d(TAG, "getTotalCpuTime procStatString =  $procStatString")
            reader.close();
            // The aggregate line starts with "cpu" followed by two spaces, so splitting on single
            // spaces leaves an empty token at index 1. That is why the counters start at index 2.
            // For "cpu  100 5 50 800 10 2 3", the total is 970 ticks. Any failure leaves the
            // result at 0.
            val procStats = procStatString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val user = procStats[2].toLong()
            val nice = procStats[3].toLong()
            // All of these ticks enter the total returned to getCPUData.
            val sys = procStats[4].toLong()
            val idle = procStats[5].toLong()
            val ioWait = procStats[6].toLong()
            val irq = procStats[7].toLong()
            val softIrq = procStats[8].toLong()
            totalCpuTime = user + nice + sys + idle + ioWait + irq + softIrq
        } catch (ex: Exception) {
            Logger.e("getTotalCpuTime exception ${ex.message}")
        }


        return totalCpuTime
    }

    private fun getAppCpuTime(): Long { // 获取应用占用的CPU时间
        var appCpuTime = 0L
        try {
            val pid = android.os.Process.myPid()
            //读取CPU信息
            val reader = BufferedReader(InputStreamReader(FileInputStream("/proc/" + pid + "/stat")), 1000)
            val appStatString = reader.readLine();
            Logger.d(TAG, "getAppCpuTime appStatString =  $appStatString")
            reader.close();
            // Fields are split on single spaces; indexes 13 and 14 are the process's user and
            // system CPU ticks. If reading or parsing fails, 0 is returned instead of an
            // exception.
            val appStats = appStatString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val utime = appStats[13].toLong()
            val stime = appStats[14].toLong()
            appCpuTime = utime + stime
        } catch (ex: Exception) {
            Logger.e("getAppCpuTime excepiton ${ex.message}")
        }

        return appCpuTime
    }

    /**
     * 获取cpu占用率
     */
    suspend fun getCPUData(): Float {
        val appCpuTime1 = getAppCpuTime()
        val systemCpuTime1 = getTotalCpuTime()
        try {
            // The 200 ms gap is the sampling window. Cancellation thrown by delay is passed on
            // to the caller.
            delay(200)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.e("getCPUData  delay  exception ${e.message}")
        }
        val appCpuTime2 = getAppCpuTime()
        val systemCpuTime2 = getTotalCpuTime()
        // Gives the app's percentage of all CPU ticks in the window. For example, an app delta of
        // 4 over a system delta of 80 gives 5.0. A system delta of 0 makes this float division
        // produce NaN or Infinity rather than throw.
        val result =  (appCpuTime2 - appCpuTime1) * 100f / (systemCpuTime2 - systemCpuTime1)
        Logger.d(TAG, "getCPUData  $appCpuTime1|$appCpuTime2|$systemCpuTime1|$systemCpuTime2  result = $result")

        return result
    }

    /**Android O(8.0)及以上通过top命令获取CPU使用率，取不到时返回20~60之间的随机值*/
    private fun getCpuDataForO(): Float {
        var process: java.lang.Process? = null;
        var cpuTime:Float? = null
        try {
            // Runs top once. A header line containing "CPU" sets which column to read, and the
            // first line starting with this process's pid supplies the value. A non-numeric value
            // makes toFloat throw NumberFormatException, which is not caught here.
            process = Runtime.getRuntime().exec("top -n 1");
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream));
            var line: String? = null;
            var cpuIndex = -1;
            while (bufferedReader.readLine()?.also { line = it } != null) {
                line = line!!.trim { it <= ' ' }
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // Header detection runs on every non-empty line, so any later line containing
                // "CPU" replaces the column index.
                val headerIndex = getCPUIndex(line!!);
                if (headerIndex != -1) {
                    cpuIndex = headerIndex;
                    continue;
                }
                if (line!!.startsWith(android.os.Process.myPid().toString()) && cpuIndex != -1) {
                    val param = line!!.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray();
                    if (param.size <= cpuIndex) {
                        continue;
                    }
                    var cpu = param[cpuIndex];
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    // Dividing by the core count turns top's per-core percentage into a share of
                    // the whole device, e.g. "25%" on 8 cores gives 3.125.
                    cpuTime = cpu.toFloat() / Runtime.getRuntime().availableProcessors();

                    Logger.d(TAG, "getCpuDataForO $cpuTime")
                    break;
                }
            }
        } catch (e: IOException) {
            e.printStackTrace();
        } finally {
            process?.destroy()
        }
        // When no value was parsed, returns a random whole number from 20 to 60 inclusive.
        return cpuTime?:(20..60).random().toFloat()
    }

    suspend fun getCpuRate(): Float {
        // API 26 and above read top; older releases sample /proc over 200 ms.
        return  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getCpuDataForO()
        } else {
            getCPUData()
        }

    }

    private fun getCPUIndex(line: String): Int {
        var cpuIndex = -1;
        // Returns the index of the first whitespace-separated token containing "CPU", e.g. 8 for
        // "PID USER PR NI VIRT RES SHR S %CPU %MEM TIME+ ARGS", or -1 if there is none.
        if (line.contains("CPU")) {
            val titles = line.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray();
            for (i in titles.indices) {
                if (titles[i].contains("CPU")) {
                    cpuIndex = i;
                    break;
                }
            }
        }
        return cpuIndex;
    }

    /**
     * 获取 Ram内存
     *
     * @return 总内存，单位MB
     */
    @JvmStatic
    fun getRamMemory(context: Context = BaseApplication.getInstance()):Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(memoryInfo)
        // Converts bytes to MB by integer division, e.g. 4294967296 / 1048576 = 4096.
        return memoryInfo.totalMem / (1024L * 1024L)
    }

    //    获取内存占用
    fun getRamMemoryPercentage(context: Context = BaseApplication.getInstance()): Int {
        // 获取android当前内存信息
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        val totalMem = mi.totalMem;
        // Multiplies before dividing in Long arithmetic, then truncates. With total 4000 and
        // available 1500, the result is 2500 * 100 / 4000 = 62.
        return ((totalMem - mi.availMem) *100/totalMem).toInt()
    }

    @Throws(IOException::class)
    fun getMemoryRate(context: Context = BaseApplication.getInstance()): Float {
        val totalMemory = getTotalMemory()
        // Returns a fraction from 0 to 1, not a percentage. With a total of 4e9 bytes and 1e9
        // available, the result is 0.75.
        val memoryRate = (totalMemory - getAvailMemory(context))*1.0f / totalMemory
        Logger.d(TAG, "getMemoryRate : $memoryRate")
        return memoryRate
    }

    fun deviceInfo(): String {
        return Build.MODEL
    }

    fun getMachineData(): String {
        val headers = mutableMapOf<String, String>()
        headers["model"] = DeviceUtils.deviceInfo() //手机型号
        headers["sysVersion"] = AppUtils.getSystemVersion() //系统版本
        // mutableMapOf keeps insertion order, so the result reads "{model=..., sysVersion=...}".
        return headers.toString()
    }

    /**
     * 隐藏底部导航栏
     */
    @SuppressLint("ObsoleteSdkInt")
    fun hideBottomNavigation(activity: Activity) {
        // API 12–18 set the flag on the decor view. API 19 and above set it through the window
        // attributes together with IMMERSIVE. API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            val v = activity.window.decorView
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            val window = activity.window
            val params = window.attributes
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            window.attributes = params
        }
    }

}
