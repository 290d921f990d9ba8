/*
 * Reads the device battery state through the platform services: the charge level from
 * BatteryManager and the charging state from the last ACTION_BATTERY_CHANGED broadcast. Both
 * methods default to the application context, so they can be called from anywhere without passing
 * a Context.
 */
package com.cyvozo.children.parents.am.constants

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import com.cyvozo.lib_common.base.BaseApplication

object BatteryUtils {

    @JvmStatic
    fun getBatteryPercent(context : Context = BaseApplication.getInstance()): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val batteryManager = context.applicationContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // The capacity property gives the remaining charge as a percentage.
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } else {
            // Below Lollipop no level is read and 0 is returned.
            0
        }
    }

    @JvmStatic
    fun getChargingStatus(context: Context = BaseApplication.getInstance()): Boolean {
        // Charging or full counts as charging
        val applicationContext = context.applicationContext
        // With a null receiver nothing is registered; the call only returns the last battery
        // broadcast the system kept.
        val intent = applicationContext.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        // A missing broadcast gives null and a missing extra gives -1, and both make the result
        // false.
        val status: Int? = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val isCharging =
            (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)

        return  isCharging
    }


}
