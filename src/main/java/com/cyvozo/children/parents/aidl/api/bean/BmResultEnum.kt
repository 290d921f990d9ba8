package com.cyvozo.children.parents.aidl.api.bean

/**
 * The items of the device benchmark result, with their display names.
 */
enum class BmResultEnum(val title: String) {
    CPU("CPU"),
    GPU("GPU"),
    RAM("内存"),
    ROM("存储"),
    BATTERY("电量"),
    UPLOAD_SPEED("上传速度"),
    DOWLOAD_SPEED("下载速度"),
    NETWORK_DELAY("网络延迟")
}
