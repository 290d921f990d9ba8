/*
 * Extension checks on discovered devices: whether two refer to the same device, and Lelink
 * protocol support.
 */
package com.cyvozo.children.parents.app.modules.castscreen

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

/**
 * 判断设备是否一致
 */
fun LelinkServiceInfo.isSameServiceDevice(curConnect: LelinkServiceInfo): Boolean {
    // A matching uid counts as the same device, even for distinct objects.
    return this == curConnect || this.uid == curConnect.uid
}

/**
 * 判断设备是否支持乐联协议
 */
fun LelinkServiceInfo.isSupportDevice(): Boolean {
    return this.types.contains("Lelink")
}
