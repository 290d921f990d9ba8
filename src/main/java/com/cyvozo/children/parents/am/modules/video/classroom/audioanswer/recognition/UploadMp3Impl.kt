/*
 * Uploads the task's converted MP3 to object storage and emits the string that the upload returns.
 * Each upload first requests temporary credentials and builds a fresh OssService from them. It
 * then uploads under a generated name with an .mp3 suffix and saves the returned value on the task
 * as uploadMp3Result. It relies on task.convertResult already being set, so conversion must run
 * first.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.recognition

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.OSSBean
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.SpeechAnswerManager.Companion.log
import com.cyvozo.children.parents.am.modules.video.classroom.audioanswer.inf.IUploadMp3
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GetTokenFailException
import com.cyvozo.children.parents.am.modules.video.classroom.bean.Mp3UploadFailException
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SpeechAnswerTask
import com.cyvozo.children.parents.am.modules.video.classroom.bean.UploadMp3Result
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.Observable

/**
 * 上传mp3文件
 *
 */
class UploadMp3Impl : IUploadMp3 {

    /**
     * This is replaced on every upload and holds the service of the most recent one.
     */
    private var mOssService: OssService? = null

    private val mApiService = ZmChildParentsApplication.appComponent.kidsApiService

    private fun getToken(): Observable<OSSBean> {
        val params = HashMap<String, Any>()
        params["funcPoint"] = OssServiceApi.FUNCTION_CLASS_VOICE_ANSWER
        log("UploadMp3Impl start request token!")
        return mApiService
                .getAssumeRole(params)
                .compose(SchedulersHelper.ioToMainScheduler())
                .flatMap {
                    // Any non-zero code fails the chain, and the thrown GetTokenFailException is
                    // delivered downstream as onError.
                    if (it.code != 0) {
                        FullLinkHelper.log("UploadMp3Impl getToken fail!")
                        throw GetTokenFailException()
                    }

                    log("UploadMp3Impl  request token success!")
                    Observable.just(it.data)
                }

    }

    fun createOssService(ossBean: OSSBean): OssService {

        val ossService = OssService(BaseApplication.getInstance(), ossBean.accessKeyId,
                ossBean.accessKeySecret, ossBean.bucket, ossBean.securityToken, ossBean.endpoint,
                ossBean.folderPath, ossBean.domain)
        // The client is initialized before the service is handed back, so the caller's
        // startUploadRx can use it directly.
        ossService.initOSSClient()
        return ossService
    }

    override fun upload(task: SpeechAnswerTask): Observable<String> {

        // This is checked when upload is called, not on subscription. A missing conversion result
        // yields an error stream without requesting a token.
        if (task.convertResult?.mp3Path == null) {
            return Observable.error(Mp3UploadFailException("The local mp3 file is null or empty!"))
        }

        return getToken()
                .flatMap {
                    log("UploadMp3Impl  start upload mp3!")
                    mOssService = createOssService(it)
                    // The remote name comes from newFileName plus .mp3, not from the local file's
                    // name.
                    mOssService!!.startUploadRx(mOssService!!.newFileName() + ".mp3", task.convertResult!!.mp3Path)
                }
                .flatMap {
                    // The value is stored on the task before it is emitted, so it can also be read
                    // from the task afterwards.
                    task.uploadMp3Result = UploadMp3Result(it)
                    FullLinkHelper.log("UploadMp3Impl upload mp3 success! mp3Url:$it")
                    Observable.just(it)
                }

    }
}
