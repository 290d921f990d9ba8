/*
 * Tracks the app's activities through one lifecycle callback that registerCallback installs on the
 * Application, so nothing is tracked until it is called. It keeps weak references to the
 * MainActivity instance and to the most recently resumed activity, and counts started minus
 * stopped activities to tell foreground from background. It sends the "enter_stusystem" analytics
 * event once per return to the foreground, when MainActivity is the resumed activity. It also runs
 * per-activity actions when an activity is destroyed. getActivity reads the shared references and
 * falls back from the top activity to the main one.
 */
package com.cyvozo.children.parents.am.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process
import com.cyvozo.children.parents.user.event.LoginEvent
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper
import com.cyvozo.lib_common.util.AnalyticsUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
     ##############################################
     ##               App生命周期                #
     ##############################################
 */
object ActivityLifeCycleHelper {
    /**
     * Set when a MainActivity is created and cleared when that same instance is destroyed; the
     * weak reference does not keep the activity alive.
     */
    var mainActivity: WeakReference<Activity>? = null
    var topActivity: WeakReference<Activity>? = null
    /**
     * Started minus stopped activities; zero means no activity is visible, which is taken as the
     * app being in the background.
     */
    var activityCount: Int = 0
    /**
     * Guards the analytics event: set when it is sent and reset when activityCount reaches zero,
     * so it fires at most once per foreground session.
     */
    var reported = false
    /**
     * One action per activity instance; registering again for the same activity replaces the
     * previous action.
     */
    private var destroyActions = ConcurrentHashMap<Activity, () -> Unit>()

    /**
     * 获取Activity
     */
    @JvmStatic
    fun getActivity(): Activity? {
        // Prefers the top activity; if it is gone or finishing, falls back to the main one;
        // returns null when both are gone or finishing.
        val topAct = topActivity?.get()
        val mainAct = mainActivity?.get()
        return when {
            topAct != null && !topAct.isFinishing -> topAct
            mainAct != null && !mainAct.isFinishing -> mainAct
            else -> null
        }
    }

    /**
     * 注册Activity声明周期回调
     */
    @JvmStatic
    fun registerCallback(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (activity is MainActivity) mainActivity = WeakReference(activity)
                log("$activity  onActivityCreated process:${Process.myPid()}", "ytao")
            }

            override fun onActivityStarted(activity: Activity) {
                // Example: A starts (1), B starts (2), A stops (1); the count only drops to zero
                // once every started activity has stopped.
                activityCount++
                log("$activity  onActivityStarted process:${Process.myPid()}", "ytao")
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount == 0) reported = false
                logE("$activity  onActivityStopped process:${Process.myPid()}", "ytao")
            }

            override fun onActivityPaused(activity: Activity) {
                logE("$activity  onActivityPaused process:${Process.myPid()}", "ytao")
            }

            override fun onActivityResumed(activity: Activity) {
                // Every resume replaces the top reference, so it always points at the last resumed
                // activity.
                topActivity = WeakReference(activity)
                if (mainActivity?.get() != null) {
                    // Fires only when the resumed activity is the tracked MainActivity instance
                    // and nothing was reported in this foreground session.
                    if (topActivity?.get() == mainActivity?.get() && !reported) {
                        reported = true
                        val params = FirstEventHelper.getEventParams().apply {
                            put("client_type", (LoginEvent.getClientTypeValue(activity)))
                        }
                        AnalyticsUtils.onEventWithParams(application, "enter_stusystem", params)
                    }
                }
                log("$activity  onActivityResumed process:${Process.myPid()}", "ytao")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The action runs once and is then removed, so the map does not keep holding the
                // destroyed activity.
                destroyActions[activity]?.let {
                    it.invoke();
                    destroyActions.remove(activity)
                }
                // Cleared only if it still points at this instance, because a newer activity may
                // already have been resumed.
                if (topActivity?.get() == activity) {
                    topActivity = null
                }
                if (mainActivity?.get() == activity) {
                    mainActivity = null
                }
                logE("$activity  onActivityDestroyed process:${Process.myPid()}", "ytao")
            }
        })
    }

    /**
     * 注册关闭Activity时的回调
     */
    @JvmStatic
    fun registerDestroyCallback(activity: Activity, destroyAction: () -> Unit) {
        // Overwrites any action already registered for this activity.
        destroyActions[activity] = destroyAction
    }

}
