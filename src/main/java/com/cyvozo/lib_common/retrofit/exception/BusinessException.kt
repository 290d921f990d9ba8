package com.cyvozo.lib_common.retrofit.exception

/**
 * 业务状态异常（登录失效、需要升级等），由全局处理，不再单独提示
 */
class BusinessException(msg: String? = null) : Exception(msg) {
    val isNetError: Boolean get() = false
}
