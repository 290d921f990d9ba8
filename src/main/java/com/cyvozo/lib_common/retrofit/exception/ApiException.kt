package com.cyvozo.lib_common.retrofit.exception

/**
 * 接口返回的业务失败码（code 不为成功）
 */
class ApiException(val code: Int, msg: String? = null) : Exception(msg) {
    /** A failure code comes from an answered request, never from the network. */
    val isNetError: Boolean get() = false
}
