/*
 * Turns the video-detail API calls into LiveData results for the short-video player. Each public
 * method makes a fresh MutableLiveData, subscribes to one KidsApiService call passed through
 * SchedulersHelper.applySchedulers(), and maps BaseObserver's onSuccess/onFailure to
 * Result.Success/Result.Error. The method returns the LiveData at once, so observers get the
 * outcome later when a callback fires. Every subscription goes into one shared
 * CompositeDisposable, which clear() tears down. Two methods screen their argument with checkEmpty
 * before any request is made.
 */
package com.cyvozo.children.parents.am.modules.videosquare.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvozo.children.parents.am.api.BaseObserver
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.aidl.api.bean.DanmakuBean
import com.cyvozo.children.parents.aidl.api.bean.LikeBody
import com.cyvozo.children.parents.aidl.api.bean.LikeStatus
import com.cyvozo.children.parents.aidl.api.bean.ShareResult
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.aidl.api.bean.VideoPlayAuth
import com.cyvozo.children.parents.app.modules.videosquare.Result
import com.cyvozo.lib_common.util.SchedulersHelper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ShortVideoInfoRepository @Inject constructor(
    val apiService: KidsApiService) {
    /**
     * The only state shared across calls; it holds every pending request so that clear() can
     * cancel them together.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Posts an error and returns true when the value is null or an empty string.
     */
    private fun <T, R> checkEmpty(value: T?, data: MutableLiveData<Result<R>>): Boolean {
        // Only String-typed or null values are screened; any other type, such as a Long id, skips
        // both branches and the method returns false.
        if (value is String?) {
            // Catches both null and "", so a null vid gets the "parameter is invalid" message.
            if (value.isNullOrEmpty()) {
                data.value = Result.Error(message = "parameter is invalid")
                return true
            }
            if (value == null) {
                data.value = Result.Error(message = "parameter is null")
                return true
            }
        }
        // False means the caller may go on with the request; true means the error Result is
        // already posted to data.
        return false
    }

    /**
     * Call when the owner is finished, such as from a ViewModel's onCleared.
     */
    fun clear() {
        // Disposing first cancels pending requests and leaves the composite in a disposed state.
        // In RxJava a disposed CompositeDisposable disposes anything added later right away, so a
        // request started after clear() gets no callback and its LiveData stays empty.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    /**
     * 删除作品
     */
    fun deleteVideo(id: Long): LiveData<Result<Any?>> {
        val data = MutableLiveData<Result<Any?>>()
        // The pattern here repeats in every method below: subscribeWith returns the observer,
        // which is also the Disposable that the composite keeps.
        val disposable = apiService.deleteTopic(id)
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<Any?>() {
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    // Only the exception message is kept; the isNetWorkError flag is ignored, so
                    // callers cannot tell network failures from server errors.
                    data.value = Result.Error(message = e.message)
                }

                override fun onSuccess(success: Any?) {
                    data.value = Result.Success(success)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }

    /**
     * 点赞/取消点赞
     * */
    fun favor(likeBody: LikeBody): LiveData<Result<LikeStatus>> {
        val data = MutableLiveData<Result<LikeStatus>>()
        val disposable = apiService.likeTopic(likeBody)
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<LikeStatus>() {
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    data.value = Result.Error(message = e.message)
                }

                override fun onSuccess(likeStatus: LikeStatus) {
                    data.value = Result.Success(likeStatus)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }

    /**
     * 获取作品详情
     * */
    fun fetchVideoInfo(topicId: Long): LiveData<Result<VideoInfo>> {
        val data = MutableLiveData<Result<VideoInfo>>()
        // topicId is a Long, so checkEmpty returns false for every value, including 0 and negative
        // ids, and the request always goes out.
        if (checkEmpty(topicId, data)) {
            // On the early return, data already holds an Error, so an observer attached later
            // still receives it.
            return data
        }
        val disposable = apiService.getTopicDetail(topicId)
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<VideoInfo>() {
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    data.value = Result.Error(message = e.message)
                }

                override fun onSuccess(videoInfo: VideoInfo) {
                    data.value = Result.Success(videoInfo)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }

    /**
     * 获取可发送的弹幕列表
     * */
    fun getCanSendDanmaku(): LiveData<Result<List<String>?>> {
        val data = MutableLiveData<Result<List<String>?>>()
        val disposable = apiService.getSelectableBulletScreens()
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<List<String>?>() {
                // This override and the two danmaku-related ones below take a nullable Throwable
                // and fall back to a null message when e is null.
                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    data.value = Result.Error(message = e?.message)
                }

                override fun onSuccess(t: List<String>?) {
                    // A null list from the server is passed through as Success(null), not turned
                    // into an error.
                    data.value = Result.Success(t)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }

    /**
     * 根据作品id获取弹幕列表
     * */
    fun getDanmaku(topicId: Long): LiveData<Result<List<DanmakuBean>?>> {
        val data = MutableLiveData<Result<List<DanmakuBean>?>>()
        val disposable = apiService.getBulletScreens(topicId)
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<List<DanmakuBean>?>() {
                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    data.value = Result.Error(message = e?.message)
                }

                override fun onSuccess(t: List<DanmakuBean>?) {
                    data.value = Result.Success(t)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }

    /**
     * 获取视频播放授权
     * */
    fun getVideoPlayAuth(vid: String?): LiveData<Result<VideoPlayAuth>> {
        val data = MutableLiveData<Result<VideoPlayAuth>>()
        // A null or empty vid returns right away with an Error and makes no request. For example,
        // vid = "" posts Result.Error("parameter is invalid") and never calls getVideoPlayAuth.
        if (checkEmpty(vid, data)) {
            return data
        }
        // vid is known to be non-empty here, though it keeps its nullable type when passed on.
        val disposable = apiService.getVideoPlayAuth(vid)
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<VideoPlayAuth>() {
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    data.value = Result.Error(message = e.message)
                }

                override fun onSuccess(t: VideoPlayAuth) {
                    data.value = Result.Success(t)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }

    /**
     * 分享视频并增加积分
     * */
    fun increasePoint(id: Long): LiveData<Result<ShareResult>> {
        val data = MutableLiveData<Result<ShareResult>>()
        val disposable = apiService.shareVideo(id)
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<ShareResult>() {
                override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                    data.value = Result.Error(message = e.message)
                }

                // The ShareResult is passed through unchanged; it is named points to match the
                // point gain this call is tied to.
                override fun onSuccess(points: ShareResult) {
                    data.value = Result.Success(points)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }

    /**
     * 发送弹幕到指定作品
     * */
    fun sendDanmaku(danmakuBean: DanmakuBean): LiveData<Result<Boolean?>> {
        val data = MutableLiveData<Result<Boolean?>>()
        val disposable = apiService.sendBulletScreen(danmakuBean)
            .compose(SchedulersHelper.applySchedulers())
            .subscribeWith(object : BaseObserver<Boolean?>() {
                override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                    data.value = Result.Error(message = e?.message)
                }

                override fun onSuccess(t: Boolean?) {
                    // The response body t is ignored: any success callback, even with t = false or
                    // null, posts Success(true), so callers only learn that the request did not
                    // fail.
                    data.value = Result.Success(true)
                }
            })
        compositeDisposable.add(disposable)
        return data
    }
}
