package com.zenvevio.lib.base.net

/** Answer of an OKHttpServer request. */
interface HttpCallback<T> {
    fun onFail(e: Exception)

    /** [bodyString] is the raw answer, [data] its payload, [bean] the whole answer. */
    fun onSuccess(bodyString: String, data: T?, bean: BaseBean<T>)
}
