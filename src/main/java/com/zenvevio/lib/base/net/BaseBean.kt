package com.zenvevio.lib.base.net

/** Gateway answer: code 0 is success, data the payload. */
class BaseBean<T> {
    var code: Int = -1
    var message: String? = null
    var data: T? = null
}
