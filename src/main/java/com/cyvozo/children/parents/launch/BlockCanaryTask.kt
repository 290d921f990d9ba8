/*
 * Installs BlockCanary main-thread block monitoring at launch. run() hands the library an
 * AppBlockCanaryContext, whose methods supply this app's own values: a version qualifier, the
 * current user id, the network type, the monitor duration and block threshold, notifications
 * turned off, and a package whitelist.
 */
package com.cyvozo.children.parents.launch

import android.content.pm.PackageManager

import com.orhanobut.logger.Logger
import com.github.moduth.blockcanary.BlockCanary
import com.github.moduth.blockcanary.BlockCanaryContext
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.zenvevio.lib.base.utils.NetworkUtils

import java.util.LinkedList

/**
 * BlockCanary
 *
 */
class BlockCanaryTask : BaseTask() {

    override fun run() {
        //初始化
        BlockCanary.install(context, AppBlockCanaryContext())
            .start()
    }


    /**
     * Returns the same value as the inherited default. It is kept here so the task stays on even
     * if the parent default changes.
     */
    override fun isEnabled(): Boolean {
        return true
    }


    class AppBlockCanaryContext : BlockCanaryContext(){
        private val tag = "AppBlockCanaryContext"

        /**
         * @return Qualifier which can specify this installation, like version + flavor.
         */
        override fun provideQualifier(): String {
            // The qualifier starts empty and stays empty when the package lookup below fails.
            var qualifier = ""
            try {
                val info = BaseApplication.getInstance().packageManager.getPackageInfo(BaseApplication.getInstance().packageName, 0)
                // The qualifier joins versionCode, versionName and a fixed suffix with
                // underscores. For example, code 12 and name "2.1" give "12_2.1_ZMKID".
                qualifier = "${info.versionCode}_${info.versionName}_ZMKID"
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is only logged, so the method still returns a value rather
                // than throwing.
                Logger.t(tag).e(e, "provideQualifier exception")
            }

            return qualifier
        }

        /**
         * @return user id
         */
        override fun provideUid(): String {
            // The id is read from UserInfoHelper each time this method is called, so it reflects
            // whoever is signed in at that moment.
            return UserInfoHelper.getCurrentUser().userId.toString()
        }

        /**
         * Network type
         */
        override fun provideNetworkType(): String {

            return NetworkUtils.getNetworkTypeByStr(BaseApplication.getInstance())
        }

        /**
         * Monitor duration
         */
        override fun provideMonitorDuration(): Int {
            // A very large duration, so monitoring is not cut short in practice.
            return 99999
        }

        /**
         * Block threshold
         */
        override fun provideBlockThreshold(): Int {
           // Stacks are recorded only for blocks longer than this value of 500.
           return 500
        }

        /**
         * If need notification to notice block.
         *
         * @return true if need, else if not need.
         */
        override fun displayNotification(): Boolean {
            return false
        }

        /**
         * White list packages
         */
        override fun provideWhiteList(): List<String> {
            // "org.chromium" is the only whitelisted package.
            val whiteList = LinkedList<String>()
            whiteList.add("org.chromium")
            return whiteList
        }

    }

}
