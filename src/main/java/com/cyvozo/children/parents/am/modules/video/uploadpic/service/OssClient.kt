/*
 * Uploads local files to object storage behind an RxJava API, shared through one lazily created
 * instance. Each upload first requests external storage read and write permission, then fetches
 * temporary credentials from the API service for the given feature, then builds a fresh OssService
 * from them and uploads each file under a random UUID name. A permission refusal and a non-zero
 * response code both reach the caller as errors, the first with the message REASON_NO_PERMISSION
 * so callers can tell the two apart.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic.service

import androidx.fragment.app.FragmentActivity
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean
import com.cyvozo.children.parents.aidl.api.bean.OSSBean
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.SchedulersHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import java.util.HashMap
import java.util.UUID

class OssClient private constructor() {
    private var compositeDispose = CompositeDisposable()
    private val mApiService = ZmChildParentsApplication.getAppComponent().apiService

    companion object {
        /**
         * Synchronized lazy init lets the first caller on any thread create the single client, and
         * the private constructor keeps it the only one.
         */
        val instance: OssClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OssClient()
        }

        const val REASON_NO_PERMISSION = "noPermission"
    }

    private fun createOssService(mOssBean: OSSBean): OssService {
        val mOssService = OssService(
                BaseApplication.getAppContext(),
                mOssBean.accessKeyId,
                mOssBean.accessKeySecret,
                mOssBean.bucket,
                mOssBean.securityToken,
                mOssBean.endpoint,
                mOssBean.folderPath,
                mOssBean.domain
        )
        mOssService.initOSSClient()
        return mOssService
    }

    private fun getToken(activity: FragmentActivity, feature: String): Observable<OSSBean> {
        return requirePermission(activity).flatMap {
            // RxPermissions emits true only when every requested permission is granted, so a
            // denial goes straight to an error without calling the API.
            if (it) {
                val map: MutableMap<String, Any> = HashMap()
                map["funcPoint"] = feature
                mApiService.getAssumeRole(map)
                        .compose(SchedulersHelper.io())
                        .flatMap { bean: BaseResponseBean<OSSBean> ->
                            when (bean.code) {
                                // Only code 0 counts as success, and its data becomes the
                                // credentials.
                                0 -> Observable.just(bean.data)
                                else -> Observable.error(Throwable("get oos upload token failed"))
                            }
                        }
            } else
                Observable.error(Throwable(REASON_NO_PERMISSION))
        }
    }

    private fun newUUID(): String {
        return UUID.randomUUID().toString()
    }

    private fun requirePermission(activity: FragmentActivity): Observable<Boolean> {
        return RxPermissions(activity).request(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    fun release() {
        compositeDispose.dispose();
    }

    /**
     * Uploads a single file, RxJava API
     */
    fun uploadFile(activity: FragmentActivity, feature: String, filePath: String): Observable<String> {
        // Credentials are fetched on each call and a new OssService is built from them, so no
        // service is reused across calls.
        return getToken(activity, feature)
                .flatMap { createOssService(it).startUploadRx(newUUID(), filePath)  }
    }

    /**
     * Uploads multiple files, RxJava API
     *
     * @param filePaths files to be uploaded
     */
    fun uploadFiles(activity: FragmentActivity, feature: String, filePaths: List<String>): Observable<List<String>> {
        return getToken(activity, feature)
                .flatMap { token->
                    val ossService = createOssService(token)
                    val uploadFiles = ArrayList<Observable<String>>(filePaths.size)
                    for (filePath in filePaths) {
                        uploadFiles.add(ossService.startUploadRx(newUUID(), filePath))
                    }
                    // zip emits a single list only after every upload has emitted, in filePaths
                    // order. Any failed upload fails the whole result, and an empty filePaths
                    // completes without emitting.
                    Observable.zip(uploadFiles, object: Function<Array<out Any?>, List<String>> {
                        override fun apply(t: Array<out Any?>): List<String> {
                            // A null or non-String entry becomes an empty string, so the list
                            // keeps one entry per file path.
                            return t.map { (it as? String) ?: "" }
                        }
                    })
                }
    }


}
