/*
 * Builds and caches one device identifier string for the process in the private field _deviceId.
 * On API 29 and above, initDeviceId may first take an id delivered through MiitHelper's listener.
 * productDeviceId then fills the field only if it is still empty, trying ANDROID_ID, then the
 * Wi-Fi MAC address prefixed with "wifi", then a stored random UUID prefixed with "id".
 * getDeviceId runs the same fallback chain when nothing is cached, so it returns a value whether
 * or not initDeviceId ran first.
 */
package com.cyvozo.children.parents.am.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import com.cyvozo.lib_common.util.SpHelper
import java.util.UUID

/**
 * desc   : 设备管理
 */
object DeviceUtil {
    /** The object itself, for Java callers that read it as DeviceUtil.instance. */
    @JvmField
    val instance: DeviceUtil = this

    private var _deviceId: String? = ""

    fun getDeviceId(context: Context): String {
        // An empty cache triggers the fallback chain; once the field is filled, later calls return
        // it without querying the system again.
        if (_deviceId.isNullOrEmpty()){
            productDeviceId(context)
        }

        return _deviceId ?: ""
    }

    fun get_deviceId(): String? {
        return _deviceId
    }

    fun set_deviceId(deviceId: String?) {
        _deviceId = deviceId
    }

    fun initDeviceId(context: Context) {
        // Any exception here is swallowed, so a failed start leaves the field as it was, and
        // getDeviceId can still fill it later.
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                getMiitId(context){
                    de->
                    if(!de.isNullOrEmpty()){
                        set_deviceId(de)
                    }
                    // Runs even after a MIIT id was stored, because productDeviceId skips every
                    // stage when the field is already non-empty; when the MIIT id was empty, it
                    // supplies the fallback.
                    productDeviceId(context)
                }
            }else{
                productDeviceId(context)
            }
        }catch (e:Exception){

        }
    }

    // Asks MiitHelper for the device id and hands the result to the listener
    private fun getMiitId(context: Context, listener: (String?) -> Unit){
        val miitHelper = MiitHelper(object : MiitHelper.AppIdsUpdater{
            override fun OnIdsAvalid(ids: String?) {
                LogUtils.log(this, "deviceId:$ids")
                listener(ids)
            }

        })
        miitHelper.init(context)
    }

    private fun getUUID(): String {
        // The UUID is stored under the key "uuid" and reused when present, so this last fallback
        // gives the same id across launches while that storage persists.
        var uuid = SpHelper.getInstance().getString("uuid","")
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString()
            SpHelper.getInstance().putString("uuid",uuid)
        }
        return uuid
    }

    private fun getRealDeviceId(context: Context): String {
        var deviceId = ""
        try {
            val contentResolver = context.contentResolver
            deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
        }
        return deviceId
    }

    // Falls back from ANDROID_ID to the Wi-Fi MAC address and finally to a stored random UUID
    private fun productDeviceId(context: Context) {

        try {
            if (_deviceId.isNullOrEmpty()) {
                val realDeviceId = getRealDeviceId(context)
                if (realDeviceId.isNotEmpty()) {
                    _deviceId += realDeviceId
                }
            }

            if (_deviceId.isNullOrEmpty()) {
                val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                val info = wifi?.connectionInfo
                if (info != null) {
                    val macAddress = info.macAddress
                    if (macAddress != null) {
                        _deviceId += "wifi"
                        _deviceId += macAddress
                    }
                }
            }

        } catch (e: Exception) {

        } finally {
            // This step sits in finally so the UUID fallback still runs when a lookup above
            // throws, which leaves the field non-empty.
            if ( _deviceId.isNullOrEmpty()) {
                _deviceId += "id"
                _deviceId += getUUID()
            }

        }
    }


}
