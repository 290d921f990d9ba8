/*
 * Shows the outcome of one spoken-reading question: it stores the evaluation scores, plays a grade
 * animation and sound chosen by score and partner, colors the reference text character by
 * character, uploads the audio and saves the result through the presenter, then counts down to
 * another question. Control enters through view-contract callbacks (updateObj after a scored
 * recording, updateErrUI after a failed one) and presenter callbacks (onUploadResult,
 * onPartnerIdLoaded, onTencentTokenLoaded). A Handler drives a one-second countdown whose messages
 * carry the seconds left and the target position. switchPage cancels that countdown, hides the
 * fragment and notifies nextQuestionListener. partnerId picks one of three grade-path sets
 * registered in init, and studyAccompanys remembers answered positions so a first low score
 * repeats the same question.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.tencent.taisdk.TAIOralEvaluationData
import com.tencent.taisdk.TAIOralEvaluationRet
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.AudioWords
import com.cyvozo.children.parents.aidl.api.bean.CoursewareSpeechStart
import com.cyvozo.children.parents.aidl.api.bean.GetTempTokenRequest
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult
import com.cyvozo.children.parents.aidl.api.bean.TencentTempToken
import com.cyvozo.children.parents.am.di.component.SoundRecordingComponentImpl
import com.cyvozo.children.parents.am.webpage.helper.AudioTempTokenListener
import com.cyvozo.children.parents.am.webpage.helper.NextQuestionListener
import com.cyvozo.children.parents.am.webpage.helper.TencentTokenStore
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.widgt.CustomDialog
import kotlinx.android.synthetic.main.fragment_audio_test.*

/**
 * 录音
 */
class SoundRecordingFragment : BaseMvpFragment<SoundRecordContract.SoundRecordViewContract, SoundRecordPresenter>(), SoundRecordingContract.IView {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_audio_test
    }

    companion object {
        const val INTENT_KEY = "INTENT_KEY"
    }

    /**
     * 切换题目的回调
     */
    var nextQuestionListener: NextQuestionListener? = null

    /**
     *  语音预览合作方id
     */
    private var partnerId: String? = null

    /**
     * 录音结果类, 包装了腾讯返回的相关字段, 用来和后台交互
     */
    var saveAudioResult: SaveAudioResult? = null

    /**
     *  倒计时文案模板
     */
    var voiceCountdownText: String? = null

    /**
     * 进度条的动画
     */
    var valueAnimator: ValueAnimator? = null
    // Kept after each upload so the retry dialog in onUploadResult can send the same bytes again
    // without a new recording.
    var uploadFileBytes: ByteArray? = null

    /**
     * 答对时的各个等级对应的动画和音频及提示文字的封装类
     */
    class PathObj(val animationPath: String, val audioRawId: Int, val imgResId: Int = 0, val errRwaId: Int = 0)

    /**
     *  zxm 各个等级对应的动画和音频及提示文字的封装类
     */
    private val zxm_gradePaths = arrayOf(
            PathObj("work/zxm_0-49.svga",
                    R.raw.zxm_could_better,
                    R.drawable.img_recording_grade_1, 0),
            PathObj("work/zxm_50-69.svga",
                    R.raw.zxm_keep_trying,
                    R.drawable.img_recording_grade_2, 0),
            PathObj("work/zxm_70-85.svga",
                    R.raw.zxm_good,
                    R.drawable.img_recording_grade_3, 0),
            PathObj("work/zxm_86-100.svga",
                    R.raw.zxm_great,
                    R.drawable.img_recording_grade_4_2, 0)
    )

    /**
     *  ddx 各个等级对应的动画和音频及提示文字的封装类
     */
    private val ddx_gradePaths = arrayOf(
            PathObj("work/ddx_0-49.svga",
                    R.raw.ddx_could_better,
                    R.drawable.img_recording_grade_1, 0),
            PathObj("work/ddx_50-69.svga",
                    R.raw.ddx_keep_trying,
                    R.drawable.img_recording_grade_2, 0),
            PathObj("work/ddx_70-85.svga",
                    R.raw.ddx_good,
                    R.drawable.img_recording_grade_3, 0),
            PathObj("work/ddx_86-100.svga",
                    R.raw.ddx_great,
                    R.drawable.img_recording_grade_4_2, 0)
    )

    /**
     *  mmt 各个等级对应的动画和音频及提示文字的封装类
     */
    private val mmt_gradePaths = arrayOf(
            PathObj("work/mmt_0-49.svga",
                    R.raw.mmt_could_better,
                    R.drawable.img_recording_grade_1, 0),
            PathObj("work/mmt_50-69.svga",
                    R.raw.mmt_keep_trying,
                    R.drawable.img_recording_grade_2, 0),
            PathObj("work/mmt_70-85.svga",
                    R.raw.mmt_good,
                    R.drawable.img_recording_grade_3, 0),
            PathObj("work/mmt_86-100.svga",
                    R.raw.mmt_great,
                    R.drawable.img_recording_grade_4_2, 0)
    )

    /**
     * 答错时各个合作方对应的动画和音频及提示文字的封装类
     */
    private val errGradePaths = arrayOf(
            PathObj("work/zxm_70-85.svga",
                    R.raw.zxm_err,
                    R.drawable.img_recording_grade_3_2, 0),
            PathObj("work/mmt_70-85.svga",
                    R.raw.mmt_err,
                    R.drawable.img_recording_grade_3_2, 0),
            PathObj("work/ddx_70-85.svga",
                    R.raw.ddx_err,
                    R.drawable.img_recording_grade_3_2, 0)
    )

    /**  文字变色时跳过的标点符号  */
    private val symbolArr = arrayOf("。", "？", "，", "！", "、", "；", "：", "“", "”", "（",
            "）", "—", "…", "《", "》", "-", "·", "\r", "\n")
    // Filled in init with every symbolArr entry mapped to itself, so updateMsg can test whether a
    // character is punctuation by checking for a non-empty lookup.
    private val symbolMap = HashMap<String, String>()

    // 不同合作方时对应的语音和动画路径封装类集合的Map映射
    private val recordQuestionPages: HashMap<String, Array<PathObj>?> = HashMap()

    // 已经答过的题目位置
    private val studyAccompanys: HashMap<Int, Boolean> = HashMap<Int, Boolean>()

    /**  ❗❗录音题倒计时消息的标识*/
    val voiceCountDownTag = 10
    /**  ❗❗录音题的最大倒计时时间*/
    private val maxVoiceCountDownTime = 6

    override fun initData() {
        voiceCountdownText = resources.getString(R.string.voice_countdown)
    }

    override fun initInjector() {
        SoundRecordingComponentImpl.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    override fun initListener() {
        tv_countdown.setOnClickListener {
            // Jumps straight to the following position without waiting for the countdown; if the
            // listener or its position is null, nothing happens.
            var next = nextQuestionListener?.position?.plus(1)
            next?.let { it1 ->
                switchPage(it1)
            }
        }
    }

    override fun clearTencentTempToken() {
        mPresenter?.clearTencentToken()
    }

    override fun getPartnerInfo() {
        // Requests the partner only once: after onPartnerIdLoaded stores a non-empty id, later
        // calls do nothing.
        if (TextUtils.isEmpty(partnerId)) {
            mPresenter.getPartnerInfo()
        }
    }

    override fun getToken(request: GetTempTokenRequest?, listener: AudioTempTokenListener) {
        mPresenter.requestTencentToken(request, listener)
    }

    /**
     * 录音错误后的处理
     */
    override fun updateErrUI(refText: String?) {
        setText(refText)
        updateErrAudioAndAnimationUI()
        // A null result sends updateCountDownUI down its visible-countdown branch, so after an
        // error the page always moves on to position + 1.
        updateCountDownUI(null)
        updateProgressBar()
    }

    /**
     * 录音结束后的更新Ui
     */
    override fun updateObj(jsBean: CoursewareSpeechStart, audioBytes: ByteArray, taiOralEvaluationData: TAIOralEvaluationData, ret: TAIOralEvaluationRet, result: SaveAudioResult?) {
        // When result is null, saveAudioResult keeps whatever the previous recording left there.
        // The scores are truncated by toInt, so a pronAccuracy of 85.9 is stored as 85.
        result?.run {
            this@SoundRecordingFragment.saveAudioResult = result
            this@SoundRecordingFragment.saveAudioResult!!.accuracy = ret.pronAccuracy.toInt()
            this@SoundRecordingFragment.saveAudioResult?.completion = ret.pronCompletion.toInt()
            this@SoundRecordingFragment.saveAudioResult?.fluency = ret.pronFluency.toInt()
            this@SoundRecordingFragment.saveAudioResult?.score = ret.suggestedScore.toInt()
            val list = ArrayList<AudioWords>()
            if (ret.words != null && ret.words.size > 0) {
                for (w in ret.words) {
                    list.add(AudioWords(w.pronAccuracy, w.pronFluency, w.matchTag, w.word))
                }
            }
            this@SoundRecordingFragment.saveAudioResult?.words = list
        }
        // Clears the reference text first; updateMsg refills it with colored spans only after the
        // grade sound finishes.
        setText("")
        updateAudioAndAnimationUI(partnerId, jsBean, ret)
        // Preview recordings are graded and shown but never uploaded, so onUploadResult and the
        // save calls run only for non-preview questions.
        if (!jsBean.isVoicePreview) {
            uploadAudio(audioBytes)
        }
        updateCountDownUI(ret)
        updateProgressBar()
        tv_no_audio.visibility = if (ret.words == null || ret.words.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 上传音频
     */
    private fun uploadAudio(fileBytes: ByteArray) {
        uploadFileBytes = fileBytes
        mPresenter.uploadAudio(fileBytes)
    }

    fun updateVoiceCountdownText(text: String) {
        val ss = SpannableString(text)
        // Colors only the last five characters, as many as "00:00" has, so the formatted countdown
        // text must be at least that long or setSpan gets a negative start.
        ss.setSpan(ForegroundColorSpan(-0x10B3B1),
                ss.length - "00:00".length,
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_countdown.text = ss
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown message so switchPage cannot run on a destroyed fragment.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        SoundPlayer.getInstance().release()
        super.onPause()
    }

    override fun onStop() {
        valueAnimator?.run {
            if (isRunning) {
                valueAnimator?.cancel()
            }
        }
        super.onStop()
    }

    private fun hideFragment() {
        // Returns early when the fragment is already hidden, which also skips releasing the
        // player.
        if (!isVisible) {
            return
        }
        SoundPlayer.getInstance().release()
        activity?.let {
            val fm = it.supportFragmentManager
            val trans = fm.beginTransaction()
            trans.hide(this)
            // Commits synchronously and tolerates a state that has already been saved, so hiding
            // still works if the countdown fires while the activity is stopping.
            trans.commitNowAllowingStateLoss()
        }
    }

    private fun switchPage(index: Int) {
        // Removed first so a tap on the countdown and the timer cannot both switch pages.
        handler.removeMessages(voiceCountDownTag)
        hideFragment()
        nextQuestionListener?.run {
            nextQuestionListener!!.onPositionSelected(index)
        }
    }

    // Created with no Looper argument, so it is bound to the looper of the thread that constructs
    // the fragment; every countdown message and switchPage call run there.
    val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == voiceCountDownTag) {
                cl_countdown?.run {
                    if (visibility == View.VISIBLE) {
                        // The label is refreshed only while the countdown row is visible, but the
                        // countdown keeps ticking and switches page whether or not it is shown.
                        val text = String.format(voiceCountdownText!!, msg.arg1)
                        updateVoiceCountdownText(text)
                    }
                }
                // With the maximum of 6, messages carry 6, 5, … 0, one per second, so the switch
                // happens about seven seconds after updateCountDownUI starts it.
                if (msg.arg1 > 0) {
                    // 继续当前页面的语音倒计时
                    sendCountDownMessage(msg.arg1 - 1, msg.arg2)
                } else {
                    // 倒计时结束, 跳转到指定页
                    switchPage(msg.arg2)
                }
            }
        }
    }

    private fun sendCountDownMessage(countdownNum: Int, position: Int) {
        // Only one countdown can be pending: any earlier message is cancelled before the new one
        // is queued.
        handler.removeMessages(voiceCountDownTag)
        val message = Message.obtain()
        message.what = voiceCountDownTag
        message.arg1 = countdownNum
        message.arg2 = position
        handler.sendMessageDelayed(message, 1000)
    }

    /**
     * 根据分数跟新页面显示的动画和提示文字及播放对应的音频
     */
    private fun updateAudioAndAnimationUI(partnerId: String?, jsBean: CoursewareSpeechStart, ret: TAIOralEvaluationRet) {
        // Score to index: 49 gives 0, 50 gives 1, 85 gives 2, 86 gives 3.
        val index = when {
            ret.suggestedScore < 50 -> {
                0
            }
            ret.suggestedScore < 70 -> {
                1
            }
            ret.suggestedScore < 86 -> {
                2
            }
            else -> {
                3
            }
        }
        // An empty partnerId falls back to key "1", the zxm set; other unregistered ids return
        // null from the map.
        var gradePaths = recordQuestionPages[if (TextUtils.isEmpty(partnerId)) "1" else partnerId]
        var gradePath: PathObj? = null
        gradePaths?.let {
            gradePath = gradePaths?.get(index)
        }
        iv_text.setImageResource(gradePath!!.imgResId)
        cl_animation_layout.visibility = View.VISIBLE
        SvgImageLoader.loadSvgFromAssets(activity, iv_svg, gradePath!!.animationPath)
        SoundPlayer.getInstance().playRawWithCallback(mActivity, gradePath!!.audioRawId
        ) {
            // The callback may run after the view is gone, so it checks tv_msg before coloring the
            // text and hiding the animation.
            if (tv_msg != null) {
                updateMsg(jsBean, ret)
                cl_animation_layout?.visibility = View.GONE
                iv_svg?.stopAnimation()
            }
        }
    }

    /**
     * 初始化展示文案的倒计时
     */
    private fun updateCountDownUI(ret: TAIOralEvaluationRet?) {
        // Always resets the label to the full countdown, even on the branches that then hide the
        // countdown row.
        val text = String.format(voiceCountdownText!!, maxVoiceCountDownTime)
        updateVoiceCountdownText(text)
        val position = nextQuestionListener?.position
        // Read before this position is marked answered below, so only the first attempt at a
        // position can qualify. Example: first try scoring 40 gives true, a hidden countdown and a
        // return to the same position; a second try scoring 40 gives false, a visible countdown
        // and a move to position + 1.
        var isShowNextBtn: Boolean = studyAccompanys[position] == null && ret != null && ret.suggestedScore < 50
        if (ret != null && ret.suggestedScore >= 50 || isShowNextBtn) {
            //当前位置第一次答题且未达到50分时, 倒计时结束后重新进入本题
            if (isShowNextBtn) {
                sendCountDownMessage(maxVoiceCountDownTime, position!!)
            } else {
                sendCountDownMessage(maxVoiceCountDownTime, position!! + 1)
            }
            cl_countdown.visibility = View.GONE
        } else {
            cl_countdown.visibility = View.VISIBLE
            sendCountDownMessage(maxVoiceCountDownTime, position!! + 1)
        }
        // The marking must stay after the check above; moving it earlier would make isShowNextBtn
        // always false.
        nextQuestionListener?.run {
            studyAccompanys[nextQuestionListener!!.position!!] = true
        }

    }

    /**
     * 展示答错时的动画和文字提示,并播放声音
     */
    private fun updateErrAudioAndAnimationUI() {
        var errGradePath: PathObj? = null
        var index: Int = 0
        // Partner "1" uses index 0, "2" uses 1 and "3" uses 2, matching the zxm, mmt and ddx order
        // of errGradePaths; any other id, including null, falls back to index 0.
        when (partnerId) {
            "1" -> {
                index = 0
            }
            "2" -> {
                index = 1
            }
            "3" -> {
                index = 2
            }
        }
        errGradePath = errGradePaths.get(index)
        iv_text.setImageResource(errGradePath.imgResId)
        cl_animation_layout.visibility = View.VISIBLE
        SvgImageLoader.loadSvgFromAssets(activity, iv_svg, errGradePath.animationPath)
        SoundPlayer.getInstance().playRawWithCallback(mActivity, errGradePath.audioRawId
        ) {
            if (cl_animation_layout != null) {
                cl_animation_layout.visibility = View.GONE
                iv_svg.stopAnimation()
            }
        }
    }

    /**
     * 验证页面答题完成后文字变色
     */
    private fun updateMsg(jsBean: CoursewareSpeechStart, result: TAIOralEvaluationRet) {
        if (jsBean == null || TextUtils.isEmpty(jsBean.textContent)) {
            return
        }
        val content = SpannableString(jsBean.textContent)
        val list = result.words
        // When textTypeCode is "2004", no span is applied and the plain text is shown.
        if ("2004" != jsBean.textTypeCode) {
            var offset = 0
            var scoreIndex = 0
            // Walks the text one character at a time. Punctuation advances only offset, so the
            // evaluated words are consumed in step with the scored characters. offset advances on
            // every branch, so it always equals i. Example: "你好，世界" with words 你, 好, 世, 界 skips
            // the comma and pairs each remaining character with words 0 to 3.
            for (i in 0 until jsBean.textContent.length) {
                val item = jsBean.textContent.substring(i, i + 1)
                if (!TextUtils.isEmpty(symbolMap[item])) {
                    // 标点符号不评分
                    offset++
                    continue
                }
                // Once the evaluated words run out, or none were returned, every remaining
                // non-punctuation character is colored.
                if (list == null || scoreIndex >= list.size) {
                    // 出现索引越界, 直接将剩余的文字都标红
                    content.setSpan(ForegroundColorSpan(-0xB0A9),
                            offset,
                            offset + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    scoreIndex++
                    offset++
                    continue
                }
                // 通过评分得到相应标红的文本
                val word = list[scoreIndex]
                // A mismatch still consumes the word, so a single inserted or missing character
                // can shift every later comparison.
                if (item != word.word) {
                    // 文字与评测结果不一致, 该文本标红
                    scoreIndex++
                    content.setSpan(ForegroundColorSpan(-0xB0A9), offset, offset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    offset++
                    continue
                }
                // A matching character is colored only when its pronunciation accuracy is below
                // 30; a score of exactly 30 stays uncolored.
                if (word.pronAccuracy < 30) {
                    // 识别错误, 该文本标红
                    content.setSpan(ForegroundColorSpan(-0xB0A9), offset, offset + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                scoreIndex++
                offset++
            }
        }
        setText(content)
    }

    /**
     * 更新进度条
     */
    private fun updateProgressBar() {
        if (progressBar.visibility != View.VISIBLE) {
            progressBar.visibility = View.VISIBLE
        }
        //重置进度条
        progressBar.progress =0
        // Restarts from 0 on every result, animating progress from 0 to 200 over 6.8 seconds;
        // onStop cancels it if it is still running.
        valueAnimator = ValueAnimator.ofInt(0, 200).setDuration(6800).apply {
            addUpdateListener { animation ->
                progressBar?.let {
                    if (it.visibility == View.VISIBLE) {
                        progressBar?.apply {
                            // Progress is written only while the bar is visible, so hiding it
                            // freezes the shown value while the animator keeps running.
                            progress = animation.animatedValue as Int
                        }
                    }
                }
            }
        }
        valueAnimator?.start()
    }

    override fun setText(refText: CharSequence?) {
        if(tv_msg!=null){
            // 文案长度分三种, 对应字号 60、40、30
            var textSize = if (refText!!.length <= 8) 60f else if (refText.length <= 20) 40f else 30f
            tv_msg?.run {
                this.textSize= textSize
            }
        }

        tv_msg?.run {
            this.text=refText
        }
    }

    override fun onSaveSucceeded(result: Any?) {

    }

    override fun onTencentTokenLoaded(result: TencentTempToken?) {
        // A null result leaves the previously stored token fields unchanged.
        if (result != null) {
            TencentTokenStore.setAppId(result.appId)
            TencentTokenStore.setTmpSecretId(result.tmpSecretId)
            TencentTokenStore.setTmpSecretKey(result.tmpSecretKey)
            TencentTokenStore.setToken(result.token)
        }
    }

    override fun onPartnerIdLoaded(partnerId: String?) {
        // Empty ids are ignored, so a loaded partnerId is never cleared by a later empty response.
        if (!TextUtils.isEmpty(partnerId)) {
            this.partnerId = partnerId
        }
    }

    override fun onUploadResult(isUpload: Boolean, audioUrl: String?, e: Throwable?) {
        // Skips dialogs and saves once the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        if (isUpload) {
            if (!TextUtils.isEmpty(audioUrl)) {
                saveAudioResult?.voiceUrl = audioUrl
                // Records whose from field equals "ai" go to saveRecord; all others, including a
                // null from, go to saveAudio.
                if (saveAudioResult?.from.equals("ai")) {
                    mPresenter.saveRecord(this.saveAudioResult)
                } else
                    mPresenter.saveAudio(this.saveAudioResult)
            } else {
                // The upload reported success but returned no URL; the positive button re-sends
                // uploadFileBytes, which calls back into this method again.
                val customDialog = CustomDialog(mActivity, "网络异常，尚未上传成功", "", "继续上传", "取消")
                customDialog.setCanceledOnTouchOutside(false)
                customDialog.setBtnPositiveListener(View.OnClickListener {
                    uploadFileBytes?.let { uploadAudio(it) }
                    customDialog.dismiss()
                })
                customDialog.setBtnCancelListener(View.OnClickListener {
                    customDialog.dismiss()
                })
                customDialog.show()
            }
        } else {
            // On a failed upload the only button reselects the current position, so the question
            // is loaded again for a new recording.
            val customDialog = CustomDialog(mActivity, "出现问题啦，再重新录一次吧", "", "重新录音", "")
            customDialog.setCanceledOnTouchOutside(false)
            customDialog.setBtnPositiveListener(View.OnClickListener {
                customDialog.dismiss()
                nextQuestionListener?.run {
                    nextQuestionListener!!.onPositionSelected(position!!)
                }
            })
            customDialog.show()
        }
    }

    init {
        // Runs after the property initializers declared above it, so symbolArr and the three
        // grade-path arrays are already filled here.
        symbolMap.clear()
        symbolMap[symbolArr[0]] = symbolArr[0]
        symbolMap[symbolArr[1]] = symbolArr[1]
        symbolMap[symbolArr[2]] = symbolArr[2]
        symbolMap[symbolArr[3]] = symbolArr[3]
        symbolMap[symbolArr[4]] = symbolArr[4]
        symbolMap[symbolArr[5]] = symbolArr[5]
        symbolMap[symbolArr[6]] = symbolArr[6]
        symbolMap[symbolArr[7]] = symbolArr[7]
        symbolMap[symbolArr[8]] = symbolArr[8]
        symbolMap[symbolArr[9]] = symbolArr[9]
        symbolMap[symbolArr[10]] = symbolArr[10]
        symbolMap[symbolArr[11]] = symbolArr[11]
        symbolMap[symbolArr[12]] = symbolArr[12]
        symbolMap[symbolArr[13]] = symbolArr[13]
        symbolMap[symbolArr[14]] = symbolArr[14]
        symbolMap[symbolArr[15]] = symbolArr[15]
        symbolMap[symbolArr[16]] = symbolArr[16]
        symbolMap[symbolArr[17]] = symbolArr[17]
        symbolMap[symbolArr[18]] = symbolArr[18]
        // Partner ids "1", "2" and "3" map to the zxm, mmt and ddx sets; updateAudioAndAnimationUI
        // reads this map and falls back to "1" when no partnerId is set.
        recordQuestionPages["1"] = zxm_gradePaths
        recordQuestionPages["2"] = mmt_gradePaths
        recordQuestionPages["3"] = ddx_gradePaths
    }
}
