/*
 * Turns a network observable of response beans into LiveData holding only the payload, and handles
 * server status codes as side effects along the way. Code 11 reports and performs a logout, then
 * posts a logout event; code 12 posts an interface update event; any other nonzero code goes to
 * the optional errorAction. Stream errors also reach errorAction, and are then replaced by a bean
 * carrying errorReturnItem, so the LiveData emits a value instead of failing.
 */
@file:JvmName("ObservableExtensionsKt")

package com.cyvozo.children.parents.app.modules.videosquare

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Transformations
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.am.event.LogoutDateEvent
import com.cyvozo.children.parents.am.util.LoginHelper
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.lib_common.event.InterfaceUpdateEvent
import com.cyvozo.lib_common.util.EventBusUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

fun formattedCount(origin: Int): String = when {
    // Truncates rather than rounds: 12345 gives 1 and 2345 / 1000 = 2, so "1.2W". Exactly 10000 is
    // not greater than 10000, so it stays "10000".
    origin > 10000 -> "${origin / 10000}.${origin % 10000 / 1000}W"
    else -> "$origin"
}

fun <T> fromPublisher(
    observable: Observable<BaseResponseBean<T>>,
    errorReturnItem: T? = null,
    errorAction: ((errCode: Int, errMsg: String?) -> Unit)? = null
): LiveData<T?> {
    // The BUFFER strategy keeps every emitted bean, so none are dropped before the LiveData
    // observer takes them.
    val live = LiveDataReactiveStreams.fromPublisher(
        observable.toFlowable(BackpressureStrategy.BUFFER)
            .doOnNext { responseBean ->
                if (responseBean.code == 11) {
                    //执行退出登录操作
                    EventReporter.logoutReport(1, "2", responseBean.code, responseBean.message)
                    LoginHelper.logoutWithEvent(ZmChildParentsApplication.getAppComponent().headerStore)
                    //发送退出登录事件
                    EventBusUtils.postEvent(LogoutDateEvent())
                } else if (responseBean.code == 12) {
                    EventBusUtils.postEvent(InterfaceUpdateEvent(responseBean.code, responseBean.message))
                } else if (responseBean.code != 0) {
                    // Codes 11 and 12 never reach errorAction, and every bean still flows on to
                    // the LiveData whatever its code.
                    errorAction?.invoke(responseBean.code, responseBean.message)
                }
            }.doOnError { e ->
                errorAction?.invoke(e.hashCode(), e.message)
            }.onErrorReturnItem(BaseResponseBean<T>().apply {
                // With the default null, observers receive null after a stream error, and
                // errorAction was given the exception's hashCode rather than a server code.
                data = errorReturnItem
            })
    )
    // Keeps only the payload, so observers cannot see the response code.
    return Transformations.map(live) { t ->
        t.data
    }
}

@JvmName("formattedCountOf")
fun Int.formattedCount(): String = formattedCount(this)
