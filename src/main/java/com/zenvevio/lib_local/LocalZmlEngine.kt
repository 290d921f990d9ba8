/*
 * Runs a local web player package: it checks a remote switch, compares the stored resource version
 * with the server, downloads and unzips the package when allowed, checks it by hashing every
 * unpacked file, and serves it through a LocalServer on LocalZmlConfig.port. Control goes
 * checkSwitch, then getResource, then localZml or download, then startServer, and every outcome
 * reaches LocalZmlCallBack as serverSuccess or serverFail. The AtomicBoolean flags and
 * startLocal_error_msg are shared state that reset clears at the start of checkSwitch and
 * serverFail reports. Network callbacks move to the main looper through handler, while hashing and
 * unzipping run on the executor from getExecutor.
 */
package com.zenvevio.lib_local

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.annotation.Nullable
import androidx.core.content.ContextCompat

import app.download2.DownLoadManager2
import app.download2.SimpleDownLoadCallBack
import app.download.model.DownloadTask
import app.download.whiteboard.PermissionRequester

import com.zaldetec.download.Params
import com.zenvevio.lib.base.model.FileUtils
import com.zenvevio.lib.base.net.BaseBean
import com.zenvevio.lib.base.net.HttpCallback
import com.zenvevio.lib.base.net.OKHttpServer
import com.zenvevio.lib.base.utils.MD5
import com.zenvevio.lib.base.utils.ZipUtils
import com.zenvevio.lib_local.bean.DataBean
import com.zenvevio.lib_local.bean.DataResBean
import com.zenvevio.lib_local.bean.ResBean

import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.OkHttpClient

/**
 * One instance carries one check-and-start cycle at a time; a new checkSwitch call clears the
 * flags but keeps localServer, sharedPreferences and device_Id.
 */
@SuppressLint("StaticFieldLeak")
class LocalZmlEngine() {
    private val TAG = "LocalZml"
    /**
     * Key in the "local_zml" preferences for the installed version, sent as resVersion and read as
     * "0" when nothing has been stored yet.
     */
    private val RES_VERSION_KEY = "res_version_key"
    /**
     * Key for the combined hash of the unpacked files, written after a successful unzip and
     * compared by verifyServer.
     */
    private val RES_MD5_KEY = "res_md5_key"
    var localServer: LocalServer? = null
    var localPlayerBean: ResBean? = null
    /**
     * Accumulator that readMD5 replaces with a fresh builder on every call and that read fills
     * with per-file hashes.
     */
    var build: StringBuilder? = null
    var callBack: LocalZmlCallBack? = null
    var saveDir: String = ""
    var unZipDir: String = ""
    var indexHtmlDir: String = ""
    var device_Id: String? = null
    /**
     * Set only by startServer, true after serverSuccess has been called; reLoad branches on it.
     */
    var isStartSuccess: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds the isDownLoad flag from checkSwitch; after an unzip the handler starts the server
     * only when it is true.
     */
    var downLoadSuccessIsCallback: AtomicBoolean = AtomicBoolean(false)
    private var sharedPreferences: SharedPreferences? = null
    /**
     * True when the server reports an older local version, or when verification fails and download
     * is not allowed; passed to serverFail.
     */
    var isLateVersion: AtomicBoolean = AtomicBoolean(false)
    var isGrayVersion: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set when the switch call fails or says the local player is off; the version check still runs
     * so the late and gray flags get filled before serverFail is called.
     */
    var isSwitchOff: AtomicBoolean = AtomicBoolean(false)
    var zmlClass: String = ""
    /**
     * Every text given to toast is appended here, shown or not, and the whole text goes to the
     * callback on failure.
     */
    val startLocal_error_msg: StringBuilder? = StringBuilder()
    var mExecutor: Executor? = null

    /**
     * Main-looper handler; message 1 is sent from the download worker after a successful unzip and
     * save.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            if (msg != null) {
                if (msg.what == 1) {
                    if (downLoadSuccessIsCallback.get()) {
                        startServer()
                    }
                }
            }
        }
    }

    /**
     * Registers the client with OKHttpServer for all its requests; a null executor leaves the
     * lazily created pool in place.
     */
    constructor(okHttpClient: OkHttpClient, executor: Executor?) : this() {
        OKHttpServer.client(okHttpClient)
        if (executor != null) mExecutor = executor
    }

    /**
     * Creates a cached thread pool on first use, checking again inside the lock so two racing
     * threads do not each build one.
     */
    fun getExecutor(): Executor? {
        if (mExecutor == null) {
            synchronized(this) {
                if (mExecutor == null) {
                    mExecutor = Executors.newCachedThreadPool()
                }
            }
        }
        return mExecutor
    }

    fun getBaseUrl(): String? {
        val localAddress = getLocalAddress()
        if (TextUtils.isEmpty(localAddress)) {
            Toast.makeText(LocalZmlConfig.context, "网络异常", Toast.LENGTH_LONG).show()
            return null
        }
        return "http://$localAddress:${LocalZmlConfig.port}/index.html"
    }

    /**
     * Fills device_Id only when READ_PHONE_STATE is granted; on M and later an empty or null
     * deviceId falls back to slot 0. Any exception is printed and leaves device_Id as it was.
     */
    private fun setDevice() {
        try {
            val context = LocalZmlConfig.context
            if (context != null) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    var tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    /**
                     * 唯一的设备ID：
                    GSM手机的 IMEI 和 CDMA手机的 MEID.
                    Return null if device ID is not available.
                     *
                     */
                    if ((tm.deviceId == null || tm.deviceId == "") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        device_Id = tm.getDeviceId(0)
                    } else {
                        device_Id = tm.deviceId
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * Entry point of a cycle; every path, success or failure, continues into getResource.
     */
    fun checkSwitch(
        isDownLoad: Boolean,
        zmlClass: String,
        callBack: LocalZmlCallBack?
    ) {
        // Clears flags and messages from the previous cycle before any callback can read them.
        reset()
        var context: Context? = LocalZmlConfig.context
        log("LocalZmlConfig.context=" + context)
        // Preferences are opened once and stay null while LocalZmlConfig.context is null.
        if (sharedPreferences == null) {
            context = LocalZmlConfig.context
            sharedPreferences =
                if (context != null) context.getSharedPreferences("local_zml", Context.MODE_PRIVATE) else null

        }
        this.zmlClass = zmlClass
        downLoadSuccessIsCallback.getAndSet(isDownLoad)
        this.callBack = callBack
        var map = LocalZmlConfig.map
        // getDeviceId may start an asynchronous permission request, so the id in this URL is
        // whatever device_Id holds when the call returns.
        var baseUrl: String? = map.get(LocalZmlConfig.serverType) + "zma-stu-lesson/api/lesson/localPlayer?appId=${LocalZmlConfig.AppId}&serverType=1&deviceId=${getDeviceId(
            isDownLoad
        )}"
        log("checkSwitch,url=" + baseUrl)
        OKHttpServer.enqueueGet(baseUrl, DataBean::class.java, object : HttpCallback<DataBean> {
            // A failed switch call does not stop the flow; it marks the switch off and still
            // checks the resource version.
            override fun onFail(e: Exception) {
                log("Switch onFailure")
                val msg = "开关接口 调用失败" + e.message
                toast(msg)
                //默认计划走资源版本检测
                isSwitchOff.getAndSet(true)
                getResource(isDownLoad)
            }

            override fun onSuccess(bodyString: String, dataBean: DataBean?, bean: BaseBean<DataBean>) {
                log("Switch Success")
                var msg: String
                log("Switch body：" + bodyString)
                try {
                    // Only an explicit true continues normally; false, null or an exception falls
                    // through to the switch-off path.
                    if (dataBean?.localPlayer == true) {
                        getResource(isDownLoad)
                        return
                    }
                    msg = "开关关闭"
                } catch (e: Exception) {
                    e.printStackTrace()
                    msg = "开关接口 调用失败"
                }
                //默认走资源版本检测
                isSwitchOff.getAndSet(true)
                toast(msg)
                getResource(isDownLoad)
            }

        })
    }

    @Nullable
    fun getLocalAddress(): String? {
        // Returns null when there is no active network; otherwise the first non-loopback IPv4
        // address in interface enumeration order, or null when none exists or enumeration throws.
        val connectivityManager =
            LocalZmlConfig.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        //判断网络是否可用
        if (activeNetworkInfo == null) {
            return null
        }

        try {
            val enNetI = NetworkInterface.getNetworkInterfaces()
            while (enNetI.hasMoreElements()) {
                val netI = enNetI.nextElement()
                val enumIpAddr = netI.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        return null
    }

    /**
     * With preDic "/a" and fileName "res.zip", saveDir becomes "/a/res.zip" and unZipDir "/a/res".
     */
    fun getResource(downLoad: Boolean){
        saveDir = LocalZmlConfig.preDic + File.separator + LocalZmlConfig.fileName //保存到本地的路径
        unZipDir = getRootDic() //解压地址
        log("sharedPreferences=" + sharedPreferences)
        var localZmlRes = sharedPreferences?.getString(RES_VERSION_KEY, "0")
        var resUrl =
            LocalZmlConfig.map[LocalZmlConfig.serverType] + "zma-stu-lesson/api/lesson/local-player/check-update?appId=${LocalZmlConfig.AppId}&resType=1&resVersion=$localZmlRes"
        log("checkUpdate, verrifyUrl=$resUrl")
        OKHttpServer.enqueueGet(
            resUrl,
            DataResBean::class.java,
            object : HttpCallback<DataResBean> {
                override fun onFail(e: Exception) {
                    log("Res onFailure")
                    val msg = "版本号校验接口 调用失败 " + e.message
                    serverFail(msg)
                }

                override fun onSuccess(
                    bodyString: String,
                    dataResBean: DataResBean?,
                    bean: BaseBean<DataResBean>
                ) {
                    log("Res Success")
                    log("Res body：" + bodyString)
                    log("Res data：" + dataResBean)
                    if (dataResBean != null) {
                        try {
                            val localPlayer = dataResBean.localPlayer
                            if (localPlayer != null) {
                                localPlayerBean = dataResBean.localPlayer
                                // Stored inverted, so true means the local copy is behind the
                                // server.
                                isLateVersion.getAndSet(!localPlayer.latestVersion)
                                isGrayVersion.getAndSet(localPlayer.grayState)
                                // The decision runs on the main thread, where localZml, download
                                // and startServer are then called.
                                handler?.post(object : Runnable{
                                    override fun run() {
                                        // Switch off still ends in serverFail; the empty text adds
                                        // nothing and shows no toast.
                                        if (isSwitchOff.get()) {
                                            serverFail("")
                                            return
                                        }
                                        // Up to date: use the local copy if it verifies, otherwise
                                        // download it or fail.
                                        if (localPlayer.latestVersion) {
                                            localZml(
                                                downLoad,
                                                localPlayer.downResUrl,
                                                localPlayer.latestVersionValue
                                            )
                                        } else {
                                            // Out of date: download only when the caller allowed
                                            // it, otherwise report the two versions.
                                            if (downLoad) {
                                                download(localPlayer.downResUrl, localPlayer.latestVersionValue)
                                            } else {
                                                var msg =
                                                    "有新版本  本地版本号:  $localZmlRes   线上版本号${localPlayer.latestVersionValue}"
                                                serverFail(msg)
                                            }
                                        }
                                    }

                                })
                                return
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            log("Res Exception：" + Unit)
                            e.printStackTrace()
                        }
                    }
                    // Reached for a null body, a missing localPlayer or an exception while
                    // handling it.
                    serverFail("版本号校验接口 调用失败")
                }

            })
    }


    /**
     * Posts to the main thread, shows the text, hands the flags and collected messages to the
     * callback, then clears LocalZmlConfig's activity.
     */
    private fun serverFail(msg: String?) {
        handler?.post(object : Runnable {
            override fun run() {
                toast(msg)
                callBack?.serverFail(
                    isLateVersion.get(),
                    isGrayVersion.get(),
                    startLocal_error_msg?.toString()
                )
                LocalZmlConfig.activity(null)
            }

        })
    }

    fun startServer() {
        startServer(callBack)
    }

    /**
     * The server object is created once per engine, so indexHtmlDir is fixed from the first start;
     * stop then start makes repeated calls a restart. A null base URL throws and ends in
     * serverFail.
     */
    fun startServer(callBack: LocalZmlCallBack?) {
        log("启动服务")
        try {
            if (null == localServer) {
                indexHtmlDir = FileUtils.getFileExtension(unZipDir, "index.html")
                localServer = LocalServer(indexHtmlDir, LocalZmlConfig.port)
            }
            localServer?.let {
                it.stop()
                it.start()
                val baseUrl = getBaseUrl() ?: throw IllegalStateException("no local address")
                toast("本地服务启动成功")
                callBack?.serverSuccess(baseUrl + zmlClass)
                isStartSuccess.getAndSet(true)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached when an exception was caught or no server object exists.
        isStartSuccess.getAndSet(false)
        serverFail("本地服务启动失败")
    }

    fun stopServer() {
        try {
            localServer?.stop()
        } catch (e: Exception) {
            toast("本地服务停止失败")
        }

    }

    /**
     * A running server is reported through serverFail with an empty text; otherwise the server
     * restarts only when the files verify, and nothing happens if they do not.
     */
    fun reLoad() {
        log("重新加载")
        if (isStartSuccess.get()) {
            serverFail("")
        } else if (verifyServer()) {
            startServer()
        }
    }

    /**
     * Fails when the unzip directory is missing or its current combined hash differs from the one
     * stored after the last unzip.
     */
    fun verifyServer(): Boolean {
        var storeMd5 = sharedPreferences?.getString(RES_MD5_KEY, "")
        val saveDir = File(unZipDir)
        if (!saveDir.exists() || storeMd5 != getLocalMd5()) {
            return false
        }
        log("校验成功")
        return true
    }

    /**
     * Hashes the concatenation of per-file hashes, collected in listFiles order through the tree.
     */
    private fun getLocalMd5(): String? {
        readMD5(unZipDir)
        return MD5.getStringMD5(build.toString())
    }

    /**
     * The old unpacked copy is deleted before downloading, so a failed download leaves nothing
     * that verifyServer could pass.
     */
    private fun download(resUrl: String, latestVersionValue: String) {
        FileUtils.deleteFile(unZipDir)
        DownLoadManager2.getInstance().start(
            LocalZmlConfig.currentActivity ?: LocalZmlConfig.context,
            resUrl,
            LocalZmlConfig.preDic,
            LocalZmlConfig.fileName,
            5,
            object : SimpleDownLoadCallBack<DownloadTask>() {
                override fun ready(
                    info: DownloadTask?,
                    handler: Params?,
                    statusText: String?
                ) {
                    toast("壳资源开始下载,请耐心等候")
                    LocalZmlConfig.activity(null)
                }

                override fun onCompleted(
                    info: DownloadTask?,
                    lessonInfoBean: String?
                ) {
                    toast("壳资源下载成功")
                    getExecutor()?.execute(object : Runnable {
                        override fun run() {
                            //异步执行
                            var saveDirMd5: String? =
                                MD5.getStreamMD5(saveDir)?.toUpperCase()
                            log("saveDirMd5: $saveDirMd5")
                            log("开始解压")
                            if (saveDirMd5.equals(localPlayerBean?.resMd5)) {
                                // A mismatch with the server hash skips unzipping and goes
                                // straight to serverFail.
                                if (ZipUtils.UnZipFolder(saveDir, unZipDir)) {
                                    // The .nomedia file is created before the combined hash is
                                    // taken, so the stored hash includes it and later checks
                                    // expect it to be there.
                                    val file = File(unZipDir + File.separator + ".nomedia")
                                    if (!file.exists()) {
                                        file.createNewFile()
                                    }
                                    var localMd5 = getLocalMd5()
                                    var edit = sharedPreferences?.edit()
                                    // Version and hash are saved only after a good unzip, so an
                                    // interrupted update leaves the old version stored and the
                                    // next check downloads again.
                                    edit?.putString(RES_VERSION_KEY, latestVersionValue)
                                    edit?.putString(RES_MD5_KEY, localMd5)
                                    edit?.apply()
                                    //成功回调
                                    handler.sendEmptyMessage(1)
                                    log("解压成功")
                                    return
                                }
                            }
                            serverFail("解压失败")

                        }

                    })
                }

                override fun onError(
                    info: DownloadTask?,
                    e: Throwable?,
                    statusText: String?
                ) {
                    serverFail("壳资源下载失败  " + e?.message)
                }

            })
    }

    /**
     * Called on the main thread when the server says the local version is current.
     */
    fun localZml(
        isDownload: Boolean,
        resUrl: String,
        latestVersionValue: String
    ) {
        if (verifyServer()) {
            startServer()
        } else {
            if (isDownload) {
                download(resUrl, latestVersionValue)
            } else {
                // Without download permission a failed check counts as out of date for the
                // callback.
                isLateVersion.getAndSet(true)
                serverFail("校验失败")
            }
        }
        LocalZmlConfig.activity(null)
    }

    /**
     * The text is always added to startLocal_error_msg, but it is logged and shown only in debug
     * builds, with a context and non-empty text.
     */
    fun toast(text: String?) {
        startLocal_error_msg?.append(text)
        if (LocalZmlConfig.context == null) return
        if (TextUtils.isEmpty(text)) return
        if (!LocalZmlConfig.isDebug()) return
        log(text)
        handler.post(object : Runnable {
            override fun run() {
                Toast.makeText(LocalZmlConfig.context, text, Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Returns the cached id when present; with downLoad it asks for phone and storage permissions
     * and fills the id in both granted and error outcomes, otherwise it reads it directly.
     */
    private fun getDeviceId(downLoad: Boolean): String? {
        if (!TextUtils.isEmpty(device_Id)) return device_Id
        if (downLoad) {
            object : PermissionRequester() {
                override fun granted() {
                    setDevice()
                }

                override fun error() {
                    setDevice()
                }
            }.request(
                LocalZmlConfig.currentActivity, null, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            setDevice()
        }
        return device_Id
    }

    /**
     * Leaves downLoadSuccessIsCallback, localServer and device_Id untouched; checkSwitch sets the
     * first one right after.
     */
    fun reset() {
        isLateVersion.getAndSet(false)
        isStartSuccess.getAndSet(false)
        isGrayVersion.getAndSet(false)
        isSwitchOff.getAndSet(false)
        startLocal_error_msg?.clear()
    }


    /**
     * Cuts fileName at its first dot, so "res.v2.zip" gives "res"; a name without a dot makes
     * substring throw.
     */
    fun getRootDic(): String {
        return LocalZmlConfig.preDic + File.separator + LocalZmlConfig.fileName.substring(0,LocalZmlConfig.fileName.indexOf("."))
    }

    /**
     * Empty until startServer first creates the server.
     */
    fun getUnZipDic(): String {
        return indexHtmlDir
    }

    private fun readMD5(path: String) {
        build = StringBuilder()
        read(File(path))
    }

    /**
     * Directories are walked recursively, skipping a null listing; each regular file contributes
     * its stream hash.
     */
    private fun read(file: File) {
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    read(child)
                }
            }
        } else {
            val streamMD5 = MD5.getStreamMD5(file.absolutePath)
            build?.append(streamMD5)

        }
    }

    /**
     * Logs only in debug builds, matching how toast is gated.
     */
    private fun log(msg: String?) {
        if (LocalZmlConfig.isDebug()) {
            Log.i(TAG, msg)
        }
    }
}
