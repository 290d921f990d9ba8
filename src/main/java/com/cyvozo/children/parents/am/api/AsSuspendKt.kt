/*
 * Suspends the caller until an RxJava Observable of response beans reports through a
 * ResponseObserver, then resumes with the delivered data or throws. BusinessException passes
 * through unchanged, other failures become NetException, and coded failures become ApiException.
 * Cancelling the coroutine disposes the subscription.
 */
package com.cyvozo.children.parents.am.api

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.lib_common.retrofit.exception.ApiException
import com.cyvozo.lib_common.retrofit.exception.BusinessException
import com.cyvozo.lib_common.retrofit.exception.NetException
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Observable 转 suspend 挂载
 */
suspend fun <T> Observable<BaseResponseBean<T>>.asSuspend() : T =
        suspendCancellableCoroutine{
            var disposable: Disposable? = null
            // Reads the variable only when cancellation happens, so it disposes the subscription
            // stored below.
            it.invokeOnCancellation {
                disposable?.dispose()
                disposable = null
            }

            disposable = subscribeWith(object : ResponseObserver<T>(true) {
                override fun onFailure(e: Throwable, isNetError: Boolean) {
                    when (e) {
                        is BusinessException -> {
                            it.resumeWithException(e)
                        }
                        else -> {
                            // Only e's message and cause are carried over, together with the
                            // network-error flag.
                            it.resumeWithException(NetException(isNetError, e.message, e.cause))
                        }
                    }
                }

                override fun onFailureWithCode(code: Int, message: String?) {
                    // A failure with a code resumes the caller with that code and message.
                    it.resumeWithException(ApiException(code, message))
                }

                override fun onSuccess(data: T) {
                    it.resume(data)
                }
            })
        }
