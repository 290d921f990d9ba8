package com.cyvozo.lib_common.retrofit.exception

/**
 * 网络异常
 */
class NetException(val isNetError: Boolean = false,msg:String? = null,throwable:Throwable? = null) : Exception(msg,throwable)
