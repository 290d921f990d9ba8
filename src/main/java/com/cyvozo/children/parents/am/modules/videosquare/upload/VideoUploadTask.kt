/*
 * Runs one video upload as a chain of request objects built for each task. An auth request hands
 * off to the upload request, which hands off to a success-notify request. The upload request's
 * expiry callback starts or cancels an expiry-check request that leads back to the upload request.
 * start and retry both enter the chain at its head and report to onUploadListener first.
 */
package com.cyvozo.children.parents.am.modules.videosquare.upload

import com.cyvozo.children.parents.aidl.api.bean.UploadResult
import com.cyvozo.children.parents.aidl.api.bean.VideoUploadInfo
import com.cyvozo.children.parents.am.di.component.VideoUploadComponent
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.modules.videosquare.upload.impl.VideoAuthRequest
import com.cyvozo.children.parents.am.modules.videosquare.upload.impl.ExpiryCheckRequest
import com.cyvozo.children.parents.am.modules.videosquare.upload.impl.NotifyUploadSuccessRequest
import com.cyvozo.children.parents.am.modules.videosquare.upload.impl.VideoUploadRequest
import javax.inject.Inject

class VideoUploadTask(val uploadInfo: VideoUploadInfo, var onUploadListener: OnUploadListener?) {

    @Inject
    lateinit var repository: VideoUploadRepository

    /**
     * Declared before the request property, so injection runs first; createRequests reads the
     * lateinit repository and would throw if this order were reversed.
     */
    init {
        initInjector()
    }

    private fun initInjector(){
        VideoUploadComponent.newBuilder().appComponent(ZmChildParentsApplication.getAppComponent()).build().inject(this)
    }

    private fun createRequests():IUploadRequest{
        val expiryCheckRequest = ExpiryCheckRequest(repository)
        // When the upload reports expiry it starts the expiry check with the given info, which
        // must not be null; otherwise it cancels any pending check.
        val vodUploadRequest = VideoUploadRequest { info, expired ->
            if (expired){
                expiryCheckRequest.request(info!!)
            } else {
                expiryCheckRequest.cancel()
            }
        }
        val notifyUploadRequest = NotifyUploadSuccessRequest(repository)
        val authUploadRequest = VideoAuthRequest(repository)

        expiryCheckRequest.setRequest(vodUploadRequest)

        vodUploadRequest.setRequest(notifyUploadRequest)
        authUploadRequest.setRequest(vodUploadRequest)

        // The auth request is the head of the chain, so every request call on this task starts
        // from authorisation.
        return authUploadRequest
    }

    val uploadResult = UploadResult()

    var request: IUploadRequest = createRequests()

    fun cancel(){
        request.cancel()
    }

    /**
     * Does nothing unless the last result was a failure; it then notifies onRetry and reruns the
     * whole chain from the auth step.
     */
    fun retry(){
        if (uploadResult.uploadFail){
            onUploadListener?.onRetry(this)
            request.request(this)
        }
    }

    fun start(){
        onUploadListener?.onStart(this)
        request.request(this)
    }

}
