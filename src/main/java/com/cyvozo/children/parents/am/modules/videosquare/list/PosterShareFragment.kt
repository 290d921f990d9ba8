/*
 * A fragment with an empty layout that fetches share data through its presenter and shows it as a
 * poster in a full-screen popup holding a QR code, a caption that can be copied, and WeChat and
 * Moments share buttons. getInstance packs the arguments into a Bundle, initData reads them back,
 * and loadData stores them in the m-fields before choosing which presenter request to make.
 * onIdShareInfo receives the share bean and picks the course or the activity poster builder; both
 * end in shareCommonUI, which wires the buttons and shows the popup. A share snapshots the poster
 * area and, on success, calls the presenter, whose answer arrives through onShareSuccessNotify.
 * The analytics calls in inPageLog and the success notice read the m-fields, so loadData must run
 * before any poster appears.
 */
package com.cyvozo.children.parents.am.modules.videosquare.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.aidl.api.bean.ShareResult
import com.cyvozo.children.parents.aidl.api.bean.VideoSquareShare
import com.cyvozo.children.parents.am.event.HomeRefreshEvent
import com.cyvozo.children.parents.am.di.component.PosterShareComponent
import com.cyvozo.children.parents.am.util.ShareHelper
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.lib_common.base.ui.BaseMvpFragment
import com.cyvozo.lib_common.util.DensityUtils
import com.cyvozo.lib_common.util.EventBusUtils

import kotlin.random.Random

class PosterShareFragment : BaseMvpFragment<PosterShareContract.IView, PosterSharePresenter>(), PosterShareContract.IView {

    /**
     * Colour of the highlighted spans on the course poster: the topic count and the title text
     * between the quotes.
     */
    @ColorInt
    val textColor: Int = -0x7a0

    /**
     * -1 means no specific topic: loadData then asks for new share info instead of info by id. The
     * same value is also sent with the share-success notice.
     */
    var mTopicId: Long = -1
    var mShareStyle: ShareStyle = ShareStyle.COURSE
    /**
     * Logged as mode + 1, so CLICK is reported as "1" and AUTO as "2".
     */
    var mMode: ShareMode = ShareMode.CLICK
    /**
     * Logged with every page event; onShareSuccessNotify checks it against 9.
     */
    var mEntrance: Int = -1

    /**
     * Renders the view through its drawing cache. The cache is switched off only after
     * Bitmap.createBitmap has built the result from it.
     */
    private fun createBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val b = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return b
    }

    /**
     * 页面埋点
     */
    private fun inPageLog(event_id: String?, lesson_id: Long?, topic_id: Long?, shareResult: Boolean?) {
        // Kotlin's toString on a null Long gives "null", so a missing lesson or topic id is logged
        // as that text.
        val map = mutableMapOf<String, String>()
        map["lesson_id"] = lesson_id.toString()
        map["topic_id"] = topic_id.toString()
        map["entrance"] = mEntrance.toString()
        map["mode"] = (mMode.mode+1).toString()
        map["post"] = mShareStyle.style.toString()
        // The share buttons pass null, so if_success is sent only for the poster-display event.
        if (shareResult!=null){
            map["if_success"] = if (shareResult) "Y" else "N"
        }
        // A null event id is sent as an empty string.
        AppEventUtils.onEventLog("page_poster_share", event_id.orEmpty(), map)
    }

    private fun showCoursePoster(bean: VideoSquareShare?) {

        if (null == bean) {
            return
        }

        // The course poster asks for an 88dp base QR width instead of the default 64dp.
        val bitmap = createQRcodeImage(bean.scanUrl, 88.toFloat())

        // The event is logged before the null check, so a failed QR encode is still recorded, with
        // if_success "N".
        inPageLog("video_share_post", bean.lessonId, bean.topicId, bitmap!=null)

        if (bitmap == null) {
            return
        }

        val view = LayoutInflater.from(mActivity).inflate(R.layout.pop_share_course, null, false)
        val ivHead = view.findViewById<ImageView>(com.airclass.children.parents.am.R.id.iv_head)
        val ivCenterBg = view.findViewById<ImageView>(R.id.iv_center_bg)
        ImageLoader2.loadRoundedWithPlaceholder(mContext, bean.avatar, ivHead, 14, R.drawable.pic_portrait_default_big)
        ImageLoader2.loadRoundedWithPlaceholder(mActivity, bean.coverImg, ivCenterBg, 16, 0)

        if (!TextUtils.isEmpty(bean.shareBgImg)) {
            val ivFrame = view.findViewById<ImageView>(R.id.iv_share_frame)
            ImageLoader2.loadWithPlaceholder(mActivity, bean.shareBgImg, ivFrame, R.drawable.img_share_frame)
        }

        val tvTitle = view.findViewById<TextView>(com.airclass.children.parents.am.R.id.tv_title)
        tvTitle.text = bean.name
        val ivScan = view.findViewById<ImageView>(R.id.iv_scan)
        ivScan.setImageBitmap(bitmap)

        // The span runs from index 2 to length - 1, which covers only the number. For example,
        // topicCount 12 gives "讲题12道" (length 5), and the span covers indices 2..4, which is "12".
        val spannableString = SpannableString("讲题" + bean.topicCount + "道")
        spannableString.setSpan(ForegroundColorSpan(textColor), 2, spannableString.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // AbsoluteSizeSpan(58) is in pixels because no dip flag is given.
        spannableString.setSpan(AbsoluteSizeSpan(58), 2, spannableString.length - 1, 0)
        val tvTopicNum = view.findViewById<TextView>(R.id.tv_topic_num)
        tvTopicNum.text = spannableString

        // The string has 11 characters; the range 3 to length - 3 (3..8) covers the five
        // characters inside the quotes.
        val spannableString2 = SpannableString("获得\"新星小老师\"称号")
        spannableString2.setSpan(ForegroundColorSpan(textColor), 3, spannableString2.length - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString2.setSpan(AbsoluteSizeSpan(58), 3, spannableString2.length - 3, 0)
        val tvGetName = view.findViewById<TextView>(R.id.tv_get_name)
        tvGetName.text = spannableString2
        shareCommonUI(view, bitmap, bean)
    }

    /**
     * Uses the default 64dp QR width. Unlike the course poster, bean here is non-null.
     */
    private fun showActivityPoster(bean: VideoSquareShare) {

        val bitmap = createQRcodeImage(bean.scanUrl)

        inPageLog("video_share_post", bean.lessonId, bean.topicId, bitmap!=null)

        if (bitmap == null) {
            return
        }

        val view = LayoutInflater.from(mActivity).inflate(R.layout.pop_share, null, false)
        val centerLayout = view.findViewById<ConstraintLayout>(R.id.center_layout)
        val scLayoutParam = centerLayout.layoutParams as ConstraintLayout.LayoutParams
        val ivHead = view.findViewById<ImageView>(com.airclass.children.parents.am.R.id.iv_head)
        val ivCenterBg = view.findViewById<ImageView>(R.id.iv_center_bg)
        val ivIconTitle = view.findViewById<ImageView>(R.id.iv_icon_title)
        val ivHeadLayoutParam = ivHead.layoutParams as ConstraintLayout.LayoutParams

        ImageLoader2.loadRoundedWithPlaceholder(mContext, bean.avatar, ivHead, 16, R.drawable.pic_portrait_default_big)
        ImageLoader2.loadRoundedWithPlaceholder(mActivity, bean.activityShareImg, ivCenterBg, 16, R.drawable.img_poster)
        ImageLoader2.loadWithPlaceholder(mActivity, bean.activityShareBorderImg, ivIconTitle, R.drawable.img_postertitle)

        val tvTitle = view.findViewById<TextView>(com.airclass.children.parents.am.R.id.tv_title)
        tvTitle.text = bean.name
        val tvSubTitle = view.findViewById<TextView>(R.id.tv_sub_title)
        tvSubTitle.text = "在Brightleaf学习了" + bean.joinDays + "天，累计讲题" + bean.topicCount + "道."

        // A landscape cover gets a 240dp-wide box whose height follows 240:202 ("H," means the
        // height is derived from the width), with the avatar 44dp down. Any other cover, including
        // a square one, gets a 165dp box at 165:242 with a 24dp margin.
        if (bean.coverImgWidth > bean.coverImgHeight) {
            scLayoutParam.width = DensityUtils.dpToPx(240F)
            scLayoutParam.dimensionRatio = "H,240:202"
            ivHeadLayoutParam.topMargin = DensityUtils.dpToPx(44F)
        } else {
            scLayoutParam.width = DensityUtils.dpToPx(165F)
            scLayoutParam.dimensionRatio = "H,165:242"
            ivHeadLayoutParam.topMargin = DensityUtils.dpToPx(24F)
        }
        // The params are assigned back so the changed width, ratio and margin take effect.
        centerLayout.layoutParams = scLayoutParam
        ivHead.layoutParams = ivHeadLayoutParam

        ImageLoader2.loadRoundedWithPlaceholder(mContext, bean.coverImg, view.findViewById(com.airclass.children.parents.am.R.id.iv_cover), 4, R.drawable.img_video_square_examine2)

        val tvGrade = view.findViewById<TextView>(R.id.tv_grade)
        tvGrade.text = bean.title
        val tvRecommend = view.findViewById<TextView>(R.id.tv_recommend)
        tvRecommend.text = bean.imageText
        shareCommonUI(view, bitmap, bean)
    }

    override fun onIdShareInfo(bean: VideoSquareShare) {
        // videoType 1 selects the course poster; any other value selects the activity poster.
        if (bean.videoType == 1) {
            showCoursePoster(bean)
        } else {
            showActivityPoster(bean)
        }
    }

    /**
     * Builds a full-screen popup with clipping off so it can extend past the window bounds. The
     * background is black at alpha 153 of 255, which dims what is behind it. Being focusable and
     * outside-touchable, it can be dismissed by a back press or an outside touch.
     */
    fun createPop(popView: View): PopupWindow {
        val window = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.isClippingEnabled = false
        val mDrawable = ColorDrawable()
        mDrawable.color = Color.parseColor("#000000")
        mDrawable.alpha = 153
        window.isFocusable = true
        window.isOutsideTouchable = true
        window.setBackgroundDrawable(mDrawable)
        return window
    }

    /*二维码生成方法*/
    open fun createQRcodeImage(url: String?, width: Float = 64f): Bitmap? {

        // The bitmap side is 1.5 times the requested width in pixels. For example, 64dp at density
        // 3 is 192px, so size is 192 + 96 = 288.
        val qRCodeWidth = DensityUtils.dpToPx(width)
        val size = qRCodeWidth + qRCodeWidth / 2

        var bitmap: Bitmap? = null

        try {
            // A null or empty url returns null without encoding; both callers then log a failure
            // and show nothing.
            if (null == url || "" == url) {
                return null
            }
            // 配置参数
            val hints = mutableMapOf<EncodeHintType, String>()
            // UTF-8 is set so the url is encoded as UTF-8 bytes.
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            // 图像数据转换，使用了矩阵转换
            val bitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints)

            // The pixel array is row-major: module (x, y) lands at index y * size + x, matching
            // the stride of size passed to setPixels below.
            val pixels = IntArray(size * size)
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * size + x] = -0x1000000
                    } else {
                        pixels[y * size + x] = -0x1
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            bitmap!!.setPixels(pixels, 0, size, 0, 0, size, size)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        return bitmap
    }

    /**
     * The fields are stored before the request because the logging and the success notice read
     * them later. When topicId is -1, isActivity picks the kind of new share info; otherwise the
     * lookup is by id and isActivity only sets the logged style.
     */
    open fun loadData(topicId: Long = -1, isActivity: Boolean = false, entrance: Int = 0, mode: ShareMode = ShareMode.CLICK) {
        mTopicId = topicId
        mShareStyle = if (isActivity) ShareStyle.ACTIVITY else ShareStyle.COURSE
        mMode = mode
        mEntrance = entrance
        if (topicId == -1L)
            mPresenter.getNewShareInfo(isActivity)
        else
            mPresenter.getIdShareInfo(topicId)
    }

    /**
     * Shared setup for both poster layouts. It sets the QR image and caption, creates the popup,
     * attaches every click handler and finally shows the popup.
     */
    private fun shareCommonUI(view: View, bitmap: Bitmap, bean: VideoSquareShare) {
        val ivScan = view.findViewById<ImageView>(R.id.iv_scan)
        ivScan.setImageBitmap(bitmap)
        val tvCopyTxt = view.findViewById<TextView>(R.id.tv_copy_txt)

        // The change button is wired only when captions exist; otherwise the caption keeps the
        // layout's text. Random.nextInt(size) returns a value in 0 until size and can repeat the
        // caption already shown.
        if (null != bean.momentsTextList && bean.momentsTextList.isNotEmpty()) {
            tvCopyTxt.text = bean.momentsTextList[0]
            view.findViewById<View>(R.id.btn_change).setOnClickListener {
                AppEventUtils.onEventLogVideo("video_share_words_update", "page_poster_share", bean.lessonId, bean.topicId.toString())
                val index = Random.nextInt(bean.momentsTextList.size)
                tvCopyTxt.text = bean.momentsTextList[index]
            }
        }

        val mPopWindow = createPop(view)

        // A tap on the root view, the dimmed area, closes the popup.
        view.setOnClickListener {
            if (mPopWindow.isShowing) {
                mPopWindow.dismiss()
            }
        }

        view.findViewById<View>(R.id.btn_copy_txt).setOnClickListener {
            AppEventUtils.onEventLogVideo("video_share_words_copy", "page_poster_share", bean.lessonId, bean.topicId.toString())
            // The nullable cast and the safe call skip the copy if the clipboard service is
            // unavailable, but the toast still shows.
            val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val mClipData = ClipData.newPlainText(null, tvCopyTxt.text)
            cm?.setPrimaryClip(mClipData)
            toast("复制成功")
        }

        view.findViewById<View>(R.id.btn_wechat).setOnClickListener {
            inPageLog("video_share_wechat", bean.lessonId, bean.topicId, null)
            // Only share_layout is captured, so the buttons below it are not part of the shared
            // image. The popup is dismissed right after the share call starts.
            val shareLayout = view.findViewById<ConstraintLayout>(R.id.share_layout)
            share(SHARE_MEDIA.WEIXIN, shareLayout)
            if (mPopWindow.isShowing) {
                mPopWindow.dismiss()
            }
        }

        view.findViewById<View>(R.id.btn_friends).setOnClickListener {
            inPageLog("video_share_moments", bean.lessonId, bean.topicId, null)
            val shareLayout = view.findViewById<ConstraintLayout>(R.id.share_layout)
            share(SHARE_MEDIA.WEIXIN_CIRCLE, shareLayout)
            if (mPopWindow.isShowing) {
                mPopWindow.dismiss()
            }
        }

        view.findViewById<View>(com.airclass.children.parents.am.R.id.iv_close).setOnClickListener {
            if (mPopWindow.isShowing) {
                mPopWindow.dismiss()
            }
        }

        // The empty listeners make these areas clickable, so taps inside them are consumed and do
        // not reach the root's dismiss handler.
        view.findViewById<View>(R.id.share_layout).setOnClickListener { }
        view.findViewById<View>(R.id.bottom_layout).setOnClickListener { }

        // Anchored to the activity's decor view and centred, so the popup covers the whole window.
        mPopWindow.showAtLocation(mActivity.window.decorView, Gravity.CENTER, 0, 0)
    }

    fun share(shareMedia: SHARE_MEDIA, shareLayout: ConstraintLayout) {
        // Only onResult acts: it sends the success notice with the current mTopicId, which is
        // still -1 for new-share info. Errors, cancels and starts are ignored.
        ShareHelper.shareImage(mActivity, shareMedia, createBitmap(shareLayout), object : UMShareListener {
            override fun onResult(media: SHARE_MEDIA?) {

                if (null != mPresenter) {

                    mPresenter.sendShareSuccessNotify(mTopicId)
                }

            }

            override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
            }

            override fun onCancel(media: SHARE_MEDIA?) {
            }

            override fun onStart(media: SHARE_MEDIA?) {
            }
        })
    }

    override fun onShareSuccessNotify(bean: ShareResult?) {
        toast("分享成功")
        // When the entrance is 9, a HomeRefreshEvent(true) is posted as well as the toast.
        if (mEntrance == 9) {
            EventBusUtils.postEvent(HomeRefreshEvent(true))
        }
    }

    override fun initData() {
        if (null != arguments) {
            // When arguments are null, nothing is loaded and the fields keep their defaults.
            mTopicId = arguments!!.getLong(TOPIC_ID, -1)
            val isActivity = arguments!!.getBoolean(IS_ACTIVITY, false)
            mEntrance = arguments!!.getInt(ENTRANCE, -1)
            val mode = arguments!!.getInt(MODE, ShareMode.CLICK.mode)
            // The stored int is used as an index into values(); this works because each mode value
            // equals its ordinal (0, 1). Any other int throws.
            mMode = ShareMode.values()[mode]
            loadData(mTopicId, isActivity, mEntrance, mMode)
        }
    }

    override fun initInjector() {
        // Builds the injection component from the application's app component and injects this
        // fragment.
        PosterShareComponent.builder()
                .appComponent(ZmChildParentsApplication.getAppComponent())
                .build()
                .inject(this)
    }

    open fun add(fragmentManager: FragmentManager) {
        // The isAdded check stops a second add. The fragment is added without a container and
        // committed synchronously, and the commit goes ahead even after state has been saved.
        if (!isAdded) {
            fragmentManager.beginTransaction().add(this, PosterShareFragment::class.simpleName).commitNowAllowingStateLoss()
        }
    }

    override fun attachLayoutRes(): Int {
        // The layout is empty because all visible UI lives in the popup.
        return R.layout.fragment_empty
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The style number is logged under the "post" key.
     */
    enum class ShareStyle(val style: Int) {
        //1-活动样式  2-课程样式
        ACTIVITY(1),
        COURSE(2)
    }

    /**
     * The mode values double as indices into values() in initData, so they must stay equal to the
     * ordinals.
     */
    enum class ShareMode(val mode: Int) {
        //0-点击分享  1-自动分享
        CLICK(0), AUTO(1)
    }

    companion object {
        const val TOPIC_ID = "topicId"
        const val IS_ACTIVITY = "isActivity"
        const val MODE = "mode"

        //7-view activity_video; 8-view activity_stage
        const val ENTRANCE = "entrance"
        const val ENTRANCE_ACTIVITY_VIDEO = 7
        const val ENTRANCE_ACTIVITY_STAGE = 8

        /**
         * 创建实例
         */
        fun getInstance(topicId: Long = -1, isActivity: Boolean = false, entrance: Int = 0,
                        mode: ShareMode = ShareMode.CLICK): PosterShareFragment {
            val fragment = PosterShareFragment()
            // The values go into arguments rather than fields so that initData can read them when
            // the fragment's data is initialised.
            val bundle = Bundle()
            bundle.putLong(TOPIC_ID, topicId)
            bundle.putBoolean(IS_ACTIVITY, isActivity)
            bundle.putInt(ENTRANCE, entrance)
            bundle.putInt(MODE, mode.mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
