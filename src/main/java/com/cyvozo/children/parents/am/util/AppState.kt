package com.cyvozo.children.parents.am.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Whether the app is in the foreground (at least one activity started), with callbacks when it
 * moves to the foreground or background and when its last activity is destroyed. It follows the
 * activities of the running Application from the first use on.
 */
object AppState : Application.ActivityLifecycleCallbacks {

    interface AppStateCallback {
        fun onAppForeground()
        fun onAppBackground()
        fun onAppUIDestroyed()
    }

    private val callbacks = CopyOnWriteArrayList<AppStateCallback>()
    private var registered = false
    private var startedCount = 0
    private var createdCount = 0
    private var changingConfigurations = false

    @JvmStatic
    fun isForeground(): Boolean {
        ensureRegistered()
        return startedCount > 0
    }

    @JvmStatic
    fun addCallback(callback: AppStateCallback) {
        ensureRegistered()
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    @JvmStatic
    fun removeCallback(callback: AppStateCallback) {
        callbacks.remove(callback)
    }

    @Synchronized
    private fun ensureRegistered() {
        if (registered) return
        val app = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Application
        } catch (e: Exception) {
            null
        } ?: return
        app.registerActivityLifecycleCallbacks(this)
        registered = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdCount++
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && !changingConfigurations) {
            callbacks.forEach { it.onAppForeground() }
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            changingConfigurations = activity.isChangingConfigurations
            startedCount--
            if (startedCount == 0 && !changingConfigurations) {
                callbacks.forEach { it.onAppBackground() }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (createdCount > 0) {
            createdCount--
            if (createdCount == 0 && !activity.isChangingConfigurations) {
                callbacks.forEach { it.onAppUIDestroyed() }
            }
        }
    }
}
