/*
 * Sets up the DNS downgrade library at launch from a bundled asset. run() reads dnsConfig.json and
 * passes its text to initDnsDowngrade. That method configures DnsOptions with the environment, the
 * shared OkHttp client, the app key, debug set to off, and a provider that returns that text.
 */
package com.cyvozo.children.parents.launch

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.dns.DnsOptions
import com.cyvozo.lib_common.config.UrlConfig
import com.cyvozo.lib_common.util.FileUtils2
import com.cyvozo.track.event.ZMTrack

/**
 * dns降级
 *
 */
class DNSDowngradeTask : BaseTask() {

    //依赖的启动项：ZMTrackTask
    override fun getDependencies(): MutableList<Class<out com.cyvozo.children.parents.task.base.BaseTask>> {
        // ZMTrackTask must run first, because the app key below is read from ZMTrack's tracker
        // config.
        val dependencies = ArrayList<Class<out com.cyvozo.children.parents.task.base.BaseTask>>()
        dependencies.add(ZMTrackTask::class.java)
        return dependencies
    }

    override fun run() {

        val fileName = "dnsConfig.json"
        // The asset is read only once. The provider lambda then returns this same string on every
        // call.
        val defaultDns = FileUtils2.readAssetFile(context, fileName)
        //加载dns配置
        initDnsDowngrade(defaultDns)
    }

    override fun isRunInBackground(): Boolean {
        return true
    }

    //加载dns降级配置
    private fun initDnsDowngrade(defaultDns: String) {
        // The environment comes from UrlConfig.getSelfClassEnvCode(), not from ENV_TYPE.
        DnsOptions.getInstance()
            .setEnvironment(UrlConfig.getSelfClassEnvCode())
            .setHttpClient(ZmChildParentsApplication.appComponent.okHttpClient)
            .setAppVersion("1.0")
            .setAppKey(ZMTrack.instance.getTrackerConfig().trackDeviceId())
            .setDebug(false)
            .setConfigProvider { defaultDns }
            .init(context, "YOUR_APP_KEY")
    }


}
