/*
 * Callback contract that receives one TencentTempToken through its call method.
 */
package com.cyvozo.children.parents.am.webpage.helper

import com.cyvozo.children.parents.aidl.api.bean.TencentTempToken

interface AudioTempTokenListener {
    fun call(tempToken: TencentTempToken)
}
