/*
 * Shows a practical-course courseware preview in a web view driven by a PreviewZmlHandler. It
 * reports page counts, load completion and rewards to the host through callback fields, and page
 * changes through EventBus. Messages from the courseware come in through two listeners. The first
 * handles the total page count and data readiness; the second handles gamePages and custom JSON
 * actions, which customLocalHandle dispatches by their action field. Speech actions copy the
 * host's preview bean into the shared jsAudioBean and run soundRecording, which builds one
 * AudioCourseWareHelper whose callbacks read and change this fragment's page. isZmgNew picks the
 * page protocol: the new one posts PreviewSwitchPage and the old one sends changePage directly.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.airclass.children.parents.am.R
import com.tencent.taisdk.TAIError
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationRet
import com.cyvozo.children.parents.aidl.api.bean.CoursewarePageList
import com.cyvozo.children.parents.aidl.api.bean.CoursewarePageListItem
import com.cyvozo.children.parents.aidl.api.bean.CoursewareSpeechEnd
import com.cyvozo.children.parents.aidl.api.bean.CoursewareSpeechStart
import com.cyvozo.children.parents.aidl.api.bean.GameRewardBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewCwBean
import com.cyvozo.children.parents.aidl.api.bean.PreviewSwitchPage
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult
import com.cyvozo.children.parents.am.modules.accompany.preview.PreviewContract
import com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord.SoundRecordingFragment
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.classroom.SendMode
import com.cyvozo.children.parents.am.modules.video.base.BaseCoursewareFragment
import com.cyvozo.children.parents.am.modules.video.base.zmlhandler.PreviewZmlHandler
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil
import com.cyvozo.children.parents.am.webpage.helper.AudioCourseWareHelper
import com.cyvozo.children.parents.am.webpage.helper.CourseWareCallback
import com.cyvozo.children.parents.am.webpage.helper.OralEvaluationCallback
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.util.HashMap

/**
 *  实操课程课件预览
 *
 */
class PreviewCwFragment : BaseCoursewareFragment() {


    /**
     * Set by the host and called with a new page count from three places: getTotalPage, a positive
     * totalPages in gamePages, or a non-empty page list.
     */
    var resetTotalPage: ((totalPage: Int) -> Unit)? = null
    /**
     * Guards gameLoadComplete so it fires at most once, whichever of dataReady or gamePageTypeList
     * arrives first.
     */
    var isGameLoadComplete: Boolean = false
    var gameLoadComplete: (() -> Unit)? = null
    /**
     * Receives each parsed GameReward payload.
     */
    var gameRewardCall: ((bean: GameRewardBean) -> Unit)? = null
    /**
     * Read fresh from the host activity on every access, so the activity must implement
     * PreviewContract.IView or the cast throws.
     */
    private val previewBean: PreviewCwBean?
        get() = (activity as PreviewContract.IView).getPreviewCwBean()
    /**
     * True selects the new page protocol and false the old one; it changes gamePages,
     * switchPageZmg, onSwitchPage and loadUrl.
     */
    var isZmgNew = false

    companion object {
        val TAG = "PreviewCwFragment"
        /**
         * Stores the courseware bean as a serializable argument under the key coursewareBean.
         */
        fun newInstance(coursewareBean: CoursewareBean): PreviewCwFragment {
            val fragment = PreviewCwFragment()
            val bundle = Bundle()
            bundle.putSerializable("coursewareBean", coursewareBean)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun initZmlHandler(): PreviewZmlHandler {
        return PreviewZmlHandler(mActivity)
    }

    override fun initWebZml() {
        mZmlHandler.initWebZml(webZml, object : SimpleZmlHandleListener() {
            override fun getTotalPage(totalPage: Int) {
                super.getTotalPage(totalPage)
                resetTotalPage?.invoke(totalPage)
                log("getTotalPage zml:  $totalPage")
            }

            override fun dataReady() {
                super.dataReady()
                if (!isGameLoadComplete) {
                    isGameLoadComplete = true
                    gameLoadComplete?.invoke()
                }
                // Each dataReady re-sends showPage with currentPage, so the courseware shows the
                // page this fragment holds.
                mZmlHandler.sendData(
                    SendMode.SEND_DATA,
                    "showPage",
                    currentPage
                )
            }
        }, object : SimpleZmlHandleListener() {
            override fun gamePages(obj: JSONObject?) {
                super.gamePages(obj)
                log("gamePages: $obj")
                // Stops the audio helper on every gamePages message, before the isZmgNew check, so
                // this happens under both protocols.
                audioCourseWareHelper?.stop()
                // New-protocol courseware ignores the page data in this message.
                if (isZmgNew) {
                    return
                }
                obj?.let {
                    if (it.has("data")) {
                        val dataJson = obj.getJSONObject("data")
                        // totalPages is forwarded only when it is positive; pageNum becomes
                        // currentPage and is broadcast as PreviewSwitchPage.
                        if (dataJson.has("totalPages") && dataJson.optInt("totalPages") > 0) {
                            resetTotalPage?.invoke(dataJson.optInt("totalPages"))
                        }
                        if (dataJson.has("pageNum")) {
                            currentPage = dataJson.optInt("pageNum")
                            EventBusUtils.postEvent(PreviewSwitchPage(currentPage))

                        }
                    }
                }

            }

            override fun customHandle(handle: String?) {
                log("customHandle: $handle")
                try {
                    // A malformed handle string is caught and printed, and nothing is dispatched.
                    val customObj = JSONObject(handle)
                    customLocalHandle(customObj)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun customLocalHandle(it: JSONObject) {
        // Dispatches on the action string and ignores unknown or non-string actions. Each branch
        // returns early when data is missing, but gamePageTypeList runs its readiness step before
        // that check.
        when (it.opt("action") as? String) {
            "gamePageTypeList" -> {
                // If the page list arrives before dataReady, the web view is marked ready and sent
                // its startup message, and load completion is reported once.
                if (!isGameLoadComplete) {
                    webZml.setAllReady(true)
                    webZml.setStartupMessage()
                    isGameLoadComplete = true
                    gameLoadComplete?.invoke()
                }
                val data = it.opt("data") ?: return
                val pages =
                    GsonUtil.toBean(
                        data.toString(),
                        CoursewarePageList::class.java
                    )
                // An empty list is still posted but leaves the total page count unchanged.
                if (pages.size > 0) {
                    resetTotalPage?.invoke(pages.size)
                }
                EventBusUtils.postEvent(pages)
            }
            "gamePreviewCompleted" -> {
                val data = it.opt("data") ?: return
                val pageItem =
                    GsonUtil.toBean(
                        data.toString(),
                        CoursewarePageListItem::class.java
                    )
                EventBusUtils.postEvent(pageItem)
            }
            "gameSpeechStart" -> {
                val data = it.opt("data") ?: return
                // jsStartBean and jsAudioBean are kept on the fragment, so a later gameSpeechClose
                // reuses whatever they last held.
                jsStartBean = GsonUtil.toBean(
                    data.toString(),
                    CoursewareSpeechStart::class.java
                )
                val previewCwBean = previewBean
                // Requires the host to supply a preview bean here; its course identifiers and
                // active page are copied into the shared jsAudioBean.
                jsStartBean?.voicePreview = previewCwBean?.isVoicePreview()!!
                jsAudioBean.coursewareId = previewCwBean!!.coursewareId  //课件id
                jsAudioBean.page = previewCwBean.activePage //页码
                jsAudioBean.lessonId = previewCwBean.lessonId ?: 0L
                jsAudioBean.editorUid = previewCwBean.zmgDetail?.zmgEditorUid
                jsAudioBean.planId = previewCwBean.planId
                jsAudioBean.contentId = previewCwBean.contentId
                jsAudioBean.productId = previewCwBean.productId
                jsAudioBean.lessonId = previewCwBean.lessonId ?: 0L
                jsAudioBean.lessonType = previewCwBean.lessonType
                jsAudioBean.from = previewCwBean.from
                CoroutineLauncher.launch {
                    soundRecording(true, jsAudioBean, jsStartBean)
                }
            }
            "gameSpeechClose" -> {
                // Stopping uses jsAudioBean and jsStartBean from the last start. A close with no
                // earlier start reaches soundRecording with a null jsStartBean and returns there.
                it.opt("data") ?: return
                val speechEnd =
                    GsonUtil.toBean(
                        it.opt("data").toString(),
                        CoursewareSpeechEnd::class.java
                    )
                CoroutineLauncher.launch {
                  soundRecording(false, jsAudioBean, jsStartBean)
                }

            }
            "GameReward" -> {
                // The parsed reward is handed straight to gameRewardCall, if the host set one.
                val data = it.opt("data") ?: return
                val bean: GameRewardBean =
                    GsonUtil.toBean(
                        data.toString(),
                        GameRewardBean::class.java
                    )
                gameRewardCall?.invoke(bean)
            }
        }
    }

    /**
     * 实操课程的语音课件
     *
     */
    var jsStartBean: CoursewareSpeechStart? = null
    /**
     * Created on the first speech action and reused afterwards; stopped on each gamePages message
     * and in onDestroy.
     */
    var audioCourseWareHelper: AudioCourseWareHelper? = null
    /**
     * One instance is reused for every speech, and each gameSpeechStart overwrites its fields.
     */
    val jsAudioBean: SaveAudioResult = SaveAudioResult()

     /**
      * Does nothing without a start bean; otherwise jsBean.identificationIndex decides whether a
      * recording is made at all.
      */
     private fun soundRecording(
        isStart: Boolean,
        saveBean: SaveAudioResult,
        jsBean: CoursewareSpeechStart?
    ) {
        if(null==jsBean)return
        // The helper's fragment is added to contentLayoutX. Its callback lets the helper read
        // currentPage and advance pages through this fragment, and nextQuestion reports true to
        // the helper whether or not the page changed.
        if (audioCourseWareHelper == null) {
            audioCourseWareHelper = AudioCourseWareHelper()
            audioCourseWareHelper?.addFragment(
                R.id.contentLayoutX,
                mActivity as AppCompatActivity
            )
            audioCourseWareHelper?.setNextQuestionListener(object :
                CourseWareCallback {
                override fun getCurrentPage(): Int {
                    return this@PreviewCwFragment.currentPage
                }

                override fun isRelNextPage(): Boolean {
                    return this@PreviewCwFragment.isRelNextPage()
                }

                override fun nextQuestion(page: Int): Boolean {
                    this@PreviewCwFragment.nextQuestion(page)
                    return true
                }
            })
        }
        audioCourseWareHelper?.jsBean = jsBean
        // Any identificationIndex other than 2 takes this path without recording. On start it logs
        // evaluation_wrong_label with the courseware id and current page and clears the helper
        // fragment's temp token; on stop it shows the helper fragment with textContent as its
        // error display.
        if (jsBean.identificationIndex != 2) {
            if (isStart) {
                val objHashMap: MutableMap<String, String?> = HashMap()
                objHashMap["coursewareId"] = saveBean.coursewareId
                objHashMap["page"] = currentPage.toString()
                AnalyticsUtils.onEventWithParams(
                    context,
                    "evaluation_wrong_label",
                    objHashMap as HashMap<String, String?>?
                )
                audioCourseWareHelper?.fragment?.clearTencentTempToken()
            } else {
                audioCourseWareHelper?.showFragment(
                    R.id.contentLayoutX,
                    mActivity as AppCompatActivity
                )
                audioCourseWareHelper?.fragment?.updateErrUI(jsBean.textContent)
            }
            return
        }
        // With identificationIndex 2, a stop request while the helper is not recording only
        // re-sends the current page through switchPageZmg.
        if (!isStart && !audioCourseWareHelper?.oral?.isRecording!!) {
            switchPageZmg(currentPage)
            return
        }
        audioCourseWareHelper!!.startOrEndRecording(
            mActivity as AppCompatActivity,
            jsBean.textContent!!,
            saveBean,
            object : OralEvaluationCallback {
                // Collects the raw audio chunks of one evaluation until its final result arrives.
                var byteArrayOutputStream: ByteArrayOutputStream? = null
                val holder = com.google.gson.Gson()

                override fun onEvaluationData(
                    pTAIOralEvaluationData: TAIOralEvaluationData?,
                    pTAIOralEvaluationRet: TAIOralEvaluationRet?,
                    pTAIError: TAIError?
                ) {
                    // Callbacks are ignored while the helper's isRun is false.
                    if (!audioCourseWareHelper!!.isRun) return
                    // The buffer is created only on a callback with error code 0 and only if none
                    // exists. Chunks that arrive before that are not written, because the write
                    // below uses a safe call.
                    if (pTAIError != null && pTAIError.code == 0 && byteArrayOutputStream == null) {
                        byteArrayOutputStream = ByteArrayOutputStream()
                    }
                    pTAIOralEvaluationData?.audio?.let {
                        byteArrayOutputStream?.write(it)
                    }
                    // 收到解析的音频 才能进行下一题
                    if (pTAIError != null && pTAIError.code == 0) {
                        // Only the final callback (bEnd) that also carries a non-empty audioUrl
                        // flushes the buffer; earlier callbacks just add audio.
                        if (pTAIOralEvaluationData?.bEnd!! && pTAIOralEvaluationRet != null && !TextUtils.isEmpty(
                                pTAIOralEvaluationRet.audioUrl
                            )
                        ) {
                            // use closes the stream after the bytes are copied. The copy is posted
                            // to the helper fragment's handler, so handleAudio runs there; if that
                            // handler is null, nothing is shown.
                            byteArrayOutputStream?.use {
                                val bytes = it.toByteArray()
                                val handler: Handler? =
                                    audioCourseWareHelper?.fragment?.handler
                                handler?.post {
                                    handleAudio(
                                        jsBean,
                                        bytes,
                                        pTAIOralEvaluationData,
                                        pTAIOralEvaluationRet,
                                        saveBean
                                    )
                                }
                            }
                            // Resetting to null lets the next error-code-0 callback start a fresh
                            // buffer for the next utterance.
                            byteArrayOutputStream = null
                        }
                    }
                }

                override fun onResult(code: Int, taiError: TAIError?) {}

                // Shows the helper fragment, then passes it the collected bytes with the
                // evaluation data and result; start, data and ret must all be non-null.
                private fun handleAudio(
                    start: CoursewareSpeechStart?,
                    bs: ByteArray,
                    data: TAIOralEvaluationData?,
                    ret: TAIOralEvaluationRet?,
                    saveBean: SaveAudioResult
                ) {
                    audioCourseWareHelper!!.showFragment(
                        R.id.contentLayoutX,
                        mActivity as AppCompatActivity
                    )
                    audioCourseWareHelper!!.updateObj(start!!, bs, data!!, ret!!, saveBean)
                }
            })
    }

    /**
     * Checks against the preview bean's totalPage. For example, with totalPage 5, nextIndex 5
     * switches and returns true, while nextIndex 6 returns false without switching.
     */
    fun nextQuestion(nextIndex: Int): Boolean {
        return previewBean!!.run {
            if (nextIndex <= totalPage) {
                switchPageZmg(nextIndex)
                true
            } else {
                false
            }
        }
    }

    /**
     * Uses the preview bean's activePage, not currentPage: activePage 4 of totalPage 5 gives true,
     * and 5 of 5 gives false. previewBean and activePage must be non-null.
     */
    fun isRelNextPage(): Boolean {
        return previewBean!!.run {
            activePage!! < totalPage
        }
    }

    /**
     * 重置课件类型
     *
     * @param type  课件类型
     * @param isZmgNew 是实操新课件还是老课件
     */
    fun resetCoursewareType(type: Int, isZmgNew: Boolean) {
        // Only stores the values, which take effect on later calls that check isZmgNew, such as
        // loadUrl.
        mCoursewareType = type
        this.isZmgNew = isZmgNew
    }

    /**
     * 切换老的实操课件
     *
     * @param page
     */
    fun switchPageOldZmg(page: Int) {
        //实操课程预览切换页面
        currentPage = page
        // currentPage is updated before sending, so later dataReady and loadUrl calls use this
        // page.
        val json = JSONObject()
        json.put("pageNum", currentPage)
        mZmlHandler.sendData(SendMode.SEND_LOCAL_DATA, "changePage", json)
    }

    /**
     * 切换实操课件的页面，新老接口区分
     *
     * @param page
     */
    fun switchPageZmg(page: Int) {
        // Under the new protocol the change goes out as an event, and a subscriber such as
        // onSwitchPage sends it to the courseware. The old protocol sends changePage directly.
        if (isZmgNew) {//   实操新协议课件切页
            EventBusUtils.postEvent(PreviewSwitchPage(page))
        } else { //实操老协议课件切页
            switchPageOldZmg(page)
        }
    }

    @Throws(JSONException::class)
    fun videoControl(type: Boolean) {
        // true sends type play and false sends pause, through the local channel under
        // gameVideoPlay.
        val json = JSONObject()
        json.put("type", if (type) "play" else "pause")
        mZmlHandler.sendData(
            SendMode.SEND_LOCAL_DATA,
            "gameVideoPlay",
            json
        )
    }

    /**
     * Handles page switches on the main thread, including events this fragment posts itself from
     * gamePages and switchPageZmg once it is subscribed. The new protocol forwards the page with
     * changePage; otherwise showPage is sent only for zml content, and other content only records
     * currentPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(bean: PreviewSwitchPage) {
        log("收到切页信令 $bean")
        currentPage = bean.currentPage
        if (isZmgNew) {
            switchPageOldZmg(currentPage)
        } else if (isZml) {
            mZmlHandler.sendData(
                SendMode.SEND_DATA,
                "showPage",
                bean.currentPage
            )
        }
    }

    /**
     * The parameters start with &, so url must already carry a query string. For example, url
     * a?b=1 under the new protocol with currentPage 3 gives a?b=1&hideFlipButton=true&pagenum=3,
     * which is also kept in zmgLoadURL.
     */
    override fun loadUrl(url: String?) {
        val param = if (isZmgNew) {
            "&hideFlipButton=true&pagenum="
        } else {
            "&hideFlipButton=false&pagenum="
        }
        zmgLoadURL = (url + param + currentPage)
        mZmlHandler.loadUrl(zmgLoadURL, isZml)
    }

    /**
     * 通知实操课件恢复或停止
     */
    fun zmgCoursewareResumeOrStop(isResumeOrStop: Boolean) {
        // Sends the flag unchanged under stopZmg through the local channel.
        mZmlHandler.sendData(
            SendMode.SEND_LOCAL_DATA,
            "stopZmg",
            isResumeOrStop
        )
    }


    override fun isUseEventBus(): Boolean = true
    override fun attachLayoutRes(): Int = com.cyvozo.children.parents.aidl.R.layout.fragment_preview_cw

    /**
     * Preview fetches no courseware and cancels no requests, so this and cancelCoursewareRequest
     * do nothing.
     */
    override fun getCourseware(zmlBody: ZmlBody?) {
    }

    /**
     * No socket manager is provided for preview.
     */
    override fun getSocketIoManager() = null

    override fun cancelCoursewareRequest() {
    }

    /**
     * Calls stop on the audio helper, if one was created, before the base class tears down.
     */
    override fun onDestroy() {
        audioCourseWareHelper?.stop()
        super.onDestroy()
    }
}
