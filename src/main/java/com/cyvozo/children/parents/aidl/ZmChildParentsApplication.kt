package com.cyvozo.children.parents.aidl

import com.cyvozo.children.parents.am.api.HttpDnsResolver
import com.cyvozo.children.parents.am.util.ActivityLifeCycleHelper
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.di.component.AppComponent
import com.cyvozo.children.parents.am.di.component.AppComponentImpl
import com.cyvozo.children.parents.am.di.module.AppModule
import com.cyvozo.children.parents.am.di.module.NetworkModule
import com.cyvozo.children.parents.am.task.TaskLauncher
import com.cyvozo.children.parents.launch.BlockCanaryTask
import com.cyvozo.children.parents.launch.DNSDowngradeTask
import com.cyvozo.children.parents.launch.FileDownloaderTask
import com.cyvozo.children.parents.launch.PushTask
import com.cyvozo.children.parents.launch.RequestHeaderTask
import com.cyvozo.children.parents.launch.SpTask
import com.cyvozo.children.parents.launch.TCAgentTask
import com.cyvozo.children.parents.launch.UmengTask
import com.cyvozo.children.parents.launch.ZMMediaTask
import com.cyvozo.children.parents.launch.ZMTrackTask
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.config.UrlConfig
import com.cyvozo.lib_common.net.HeaderStore
import com.cyvozo.lib_common.net.LocalServerInterceptor
import com.cyvozo.lib_common.util.SpHelper
import com.cyvozo.track.event.ZMTrackAgent
import okhttp3.OkHttpClient

/**
 * The app: builds the DI root, and once the privacy terms are agreed (now or on an earlier run)
 * starts the launch tasks.
 */
class ZmChildParentsApplication : BaseApplication() {

    @Volatile
    private var tasksStarted = false

    override fun onCreate() {
        super.onCreate()
        app = this
        // the top and main screens that the web service, the login check's dialogs and uploads act on
        ActivityLifeCycleHelper.registerCallback(this)
        // the host setting: every host at a local server when given
        LocalServerInterceptor.readSetting()
        // the server chosen in the env switch dialog (HomeFragment), 1..3
        val hostConfig = SpHelper.getInstance().getInt("host_config", 0)
        if (hostConfig in 1..3) {
            UrlConfig.ENV_TYPE = hostConfig
        }
        component = AppComponentImpl.newBuilder()
            .appModule(AppModule(this))
            .apiModule(NetworkModule())
            .build()
        TaskLauncher.init(this, false)
        if (SpHelper.getInstance().getBoolean("agree_privacy", false)) {
            startLaunchTasks()
        }
    }

    /**
     * What runs after the privacy consent: the launch tasks (SDKs, request headers). Once per process.
     */
    fun startLaunchTasks() {
        if (tasksStarted) {
            return
        }
        tasksStarted = true
        // the HTTP client's resolver (HTTPDNS, with its pre-resolved hosts)
        HttpDnsResolver.getInstance().init(this)
        TaskLauncher()
            .addTask(SpTask())
            .addTask(PushTask())
            .addTask(RequestHeaderTask())
            .addTask(ZMTrackTask())
            .addTask(DNSDowngradeTask())
            .addTask(UmengTask())
            .addTask(TCAgentTask())
            .addTask(FileDownloaderTask())
            .addTask(BlockCanaryTask())
            .addTask(ZMMediaTask())
            .start()
            .await()
    }

    fun kidsApiService(): KidsApiService {
        return appComponent.serviceProvider
    }

    fun okHttpClient(): OkHttpClient {
        return appComponent.okHttpClient
    }

    companion object {
        private lateinit var app: ZmChildParentsApplication
        private lateinit var component: AppComponent

        /** Kotlin callers read `instance` and call `getInstance()`; Java callers call `getInstance()`. */
        val instance: ZmChildParentsApplication
            @JvmName("instanceProperty") get() = app

        val appComponent: AppComponent
            @JvmName("appComponentProperty") get() = component

        @JvmStatic
        fun getInstance(): ZmChildParentsApplication = app

        @JvmStatic
        fun getAppComponent(): AppComponent = component

        @JvmStatic
        fun getHeaderStore(): HeaderStore {
            return appComponent.headerStore
        }

        /** Reports that a page was shown (tracker event "page_show" with its page id). */
        @JvmStatic
        fun reportPageShow(pageId: String) {
            ZMTrackAgent.onEvent("page_show", hashMapOf(ZMTrackAgent.PAGE_ID to pageId))
        }
    }
}
