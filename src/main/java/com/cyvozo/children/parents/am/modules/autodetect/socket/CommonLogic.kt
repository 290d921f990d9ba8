/*
 * Drives what the client does once the socket reports a JOIN: it sends a list of tool names over
 * the socket, then starts a timer that measures the round trip to a load-balancer endpoint every
 * three minutes. The first completed measurement after each join sends device info over the socket
 * and, for some upload types, also posts it to a group endpoint over HTTP. Every completed
 * measurement is also posted as a network status event. initLogic must run before any request,
 * because it supplies the API service that the request methods assert is non-null. destroy cancels
 * the timer and any pending requests through one shared CompositeDisposable.
 */
package com.cyvozo.children.parents.am.modules.autodetect.socket

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.api.KidsApiService
import com.cyvozo.children.parents.am.modules.autodetect.model.bean.ConnectBean
import com.cyvozo.children.parents.am.modules.autodetect.socket.listeners.ConnectErrorSignal
import com.cyvozo.children.parents.am.modules.autodetect.socket.listeners.JoinClassContract
import com.cyvozo.children.parents.am.modules.autodetect.socket.listeners.ToolSignal
import com.cyvozo.children.parents.am.modules.autodetect.socket.listeners.UploadDeviceSignal
import com.cyvozo.children.parents.am.modules.autodetect.socket.listeners.listenTo
import com.cyvozo.children.parents.am.modules.autodetect.socket.listeners.sendData
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTopNetStatusEvent
import com.cyvozo.children.parents.am.modules.video.signal.bean.login.FetchBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.track.event.ZMTrack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.TimeUnit

class CommonLogic(var connectBean: ConnectBean) {

    private var mIApiService: KidsApiService? = null
    /**
     * Set to true on each join and cleared after the first completed ping, so device info goes
     * over the socket once per join rather than every three minutes. A failed ping leaves it set,
     * so the next tick tries again.
     */
    private var uploadDevice = true
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Last measured load-balancer round trip: for example, a ping of 120 ms gives "120ms". It is
     * included in the device-info payloads.
     */
    private var pingtime: String = ""
    /**
     * The current interval subscription is kept apart from the composite so that a new join can
     * cancel the previous timer without touching in-flight requests.
     */
    private var pingDisposable: Disposable? = null

    private fun addDisposable(subscription: Disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so after destroy a
        // fresh one is created to let new work run.
        if (mCompositeDisposable == null || mCompositeDisposable!!.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(subscription)
    }

    private fun dispose() {
        mCompositeDisposable?.run {
            dispose()
        }
    }

    private fun initListener() {
        // Runs on each JOIN, and each run restarts the ping timer, so a rejoin replaces the old
        // timer instead of stacking a second one.
        JoinClassContract.JOIN.listenTo {
            LogUtils.logD("连接成功 onConnect:$it")
            val jsonArray = JSONArray()
            jsonArray.put("brush")
            jsonArray.put("line")
            jsonArray.put("ellipse")
            jsonArray.put("rectangle")
            jsonArray.put("texttool")
            jsonArray.put("eraser")
            jsonArray.put("eraserrectangle")
            jsonArray.put("linearrow")
            jsonArray.put("triangle")
            jsonArray.put("star")
            // Sends the tool names as a JSON array over the socket, and the ping timer starts only
            // after this send is issued.
            ToolSignal.TOOLS.sendData(jsonArray, false, actionName = {
                LogUtils.logD("发送client graph ability消息")
            })
            startPingTiming()
        }
        ConnectErrorSignal.ERROR.listenTo { e: Throwable? ->
            LogUtils.logD("连接错误 ${e?.message}")
        }

    }


    /**
     * desc   :定时同步网络状况--三分钟同步一次
     */
    private fun startPingTiming() {
        uploadDevice = true
        LogUtils.log(this, "每三分钟一次网络状况查询")
        // The initial delay is zero, so the first tick comes right on subscription; with it come
        // the first ping and the device upload. Later ticks come every three minutes.
        Observable.interval(0, 3, TimeUnit.MINUTES)
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Cancel the timer from any earlier join before keeping this one.
                        pingDisposable?.dispose()
                        pingDisposable = d
                        addDisposable(d)
                    }

                    override fun onNext(value: Long) {
                        uploadDeviceInfo()
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
    }

    fun destroy() {
        // Cancels the timer and any pending ping or group request. Because the service is nulled
        // afterwards, the request methods throw if they are called again before initLogic.
        dispose()
        mIApiService = null
    }

    fun initLogic() {

        // The service is fetched once, and later calls keep the same instance.
        if (mIApiService == null) {
            mIApiService = ZmChildParentsApplication.getInstance().kidsApiService()
        }
        initListener()
    }

    /**
     * desc:小班课上报设备信息
     */
    fun joinOrCreateGroup() {
        // The device id and the WebView info are joined with ';' into one field of the payload.
        val jsonDevice = DealSocketUtil.buildDeviceInfo(connectBean, pingtime, "${connectBean.deviceId};${WebViewInfoManager.weakInstance.webViewInfo}")
        // If any put throws, the remaining fields are skipped, but the request is still sent with
        // whatever was added.
        try {
            jsonDevice.put("device_id", ZMTrack.instance.getTrackerConfig().trackDeviceId())
            jsonDevice.put("clientVersion", connectBean.clientVersion)
            jsonDevice.put("lessonUID", connectBean.lessonUID)
            jsonDevice.put("mobile", connectBean.mobile)
            jsonDevice.put("role", connectBean.role)
            jsonDevice.put("groupType", 1)
            jsonDevice.put("Api_Version", "3.1.0")
        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtils.log(this, "小班课设备信息 error=" + e.message)
        }

        val road = jsonDevice.toString()
        val requestBody: RequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), road)

        LogUtils.log(this, "小班课设备信息 $jsonDevice")

        // Requires initLogic to have run, because the service is non-null-asserted. Only code "0"
        // is logged as success, and errors are ignored.
        addDisposable(mIApiService!!.joinOrCreateGroup(requestBody)
                .subscribeWith(object : ResourceObserver<FetchBean>() {
                    override fun onComplete() {

                    }

                    override fun onNext(fetchBean: FetchBean) {
                        if ("0" == fetchBean.code) {
                            LogUtils.log(this, "小班课设备信息 onSuccess()")
                        }
                    }

                    override fun onError(e: Throwable) {

                    }
                }))
    }

    /**
     * 上报设备信息
     */
    // 上报设备信息
    fun uploadDeviceInfo() {
        val startPingTime = System.currentTimeMillis()
        // The round trip is measured from just before the call to onComplete. onNext and onError
        // do nothing, so a failed ping posts no status event.
        addDisposable(mIApiService!!.pingLoadBalancer().subscribeWith(object : ResourceObserver<FetchBean>() {
            override fun onComplete() {
                pingtime = "${System.currentTimeMillis() - startPingTime}ms"
                if (uploadDevice) {
                    // Cleared before sending, so later ticks up to the next join only post the
                    // status event.
                    uploadDevice = false
                    LogUtils.logD("send device upload start")
                    UploadDeviceSignal.UPLOAD.sendData(
                            DealSocketUtil.buildDeviceInfo(connectBean, pingtime, "${connectBean.deviceId};${WebViewInfoManager.weakInstance.webViewInfo}"),
                            false,
                            actionName = {
                                LogUtils.logD("send device upload success")
                            }
                    )

                    // Only upload types 1 and 3 also register with the group endpoint; any other
                    // value stops after the socket upload.
                    if (connectBean.uploadType == 1) {
                        joinOrCreateGroup()
                    }else if(connectBean.uploadType == 3){
                        joinOrCreateGroup()
                    }
                }
                // The elapsed time is read again here, so the event's value can be a few ms above
                // the value in pingtime.
                EventBusUtils.postEvent(LessonTopNetStatusEvent(System.currentTimeMillis() - startPingTime))
            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(fetchBean: FetchBean) {

            }
        }))
    }
}
