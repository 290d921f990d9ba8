/*
 * Plays a reward animation on an overlay covering a courseware area: a dimmed mask, a background
 * animation, fruit icons that pop in at the centre, then fly along curved paths to each student's
 * fruit counter. After each fruit lands, a rising "+N" label appears and a sound plays.
 * setPhoneHeight and setFullScreen must be called first, because every position is computed from
 * the screen size, notch height, courseware centre and size they store. showAnimation clears the
 * previous run, builds the views, and schedules each later phase on mHandler. Because of that,
 * clearGiveGoodAnimation and release can cancel any phase that has not started yet.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.fragment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.Typeface
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGAImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.modules.video.classroom.bean.EnergyGoodSizeBean
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.util.SoundPlayer
import com.cyvozo.children.parents.am.util.SvgImageLoader
import com.cyvozo.lib_common.util.DensityUtils

/**
 * 给奖励动画
 */
class EnergyGiveGoodLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    /** 果实依次出现，共持续1s */
    private val aniDuration11: Long = 1000
    /**
     * Length of the 1→0.8→1→0.8→1 pulse that runs on each fruit after it has popped in.
     */
    private val aniDuration12: Long = 700
    /**
     * Extra time after the pulse, so the whole appear phase (aniDuration1) is 1000 + 700 + 300 =
     * 2000 ms; the flight starts only after this.
     */
    private val aniDuration13: Long = 300
    /**
     * The background is removed and flights start this long after showGiveGoodAnimation runs.
     */
    private val aniDuration1: Long = aniDuration11 + aniDuration12 + aniDuration13
    /** 果实飞行，持续0.8s */
    private val aniDuration21: Long = 800
    /** 奖励数量文字动画，持续0.6s */
    private val aniDuration22: Long = 600
    /**
     * 800 + 600 = 1400 ms. The landing sound and the non-full-screen release fire at aniDuration1
     * + aniDuration2 = 3400 ms.
     */
    private val aniDuration2: Long = aniDuration21 + aniDuration22
    /** 多个果实依次飞出的间隔 */
    private val delayDuration: Long = 100

    // 不同显示尺寸图标，包括果实和偏差位置
    var energySize: Int = 0
    /**
     * Set by resetEnergySizeIndex. It picks the row of energyGoddSizeArray used for the fruit
     * size, the flight end scale and the end offsets.
     */
    var energySizeIndex = 0 //0-大 1-中 2-小
    private val energyGoddSizeArray = listOf(
        EnergyGoodSizeBean(
            DensityUtil.dp2px(90), 0.23f,
            DensityUtil.dp2px(-35), -DensityUtil.dp2px(36), -DensityUtil.dp2px(32), -DensityUtil.dp2px(23)
        ),
        EnergyGoodSizeBean(
            DensityUtil.dp2px(72), 0.3f,
            -DensityUtil.dp2px(25), -DensityUtil.dp2px(26), -DensityUtil.dp2px(22), -DensityUtil.dp2px(15)
        ),
        EnergyGoodSizeBean(
            DensityUtil.dp2px(66), 0.33f,
            -DensityUtil.dp2px(23), -DensityUtil.dp2px(24), -DensityUtil.dp2px(19), -DensityUtil.dp2px(13)
        )
    )

    /**
     * Side of the square background animation, centred on (centerX, centerY). It also places the
     * flight curve's control point.
     */
    val energyBgSize = DensityUtil.dp2px(240)

    // 文字偏移量
    val _22DP = DensityUtil.dp2px(22)
    /**
     * Offset of the landed "+N" label from the flight end point, and the distance the label rises.
     */
    val _34DP = DensityUtil.dp2px(34)

    // 课件中心点坐标
    var centerX: Int = 0
    /**
     * Centre of the courseware area in this layout's coordinates. Fruits, the background and the
     * non-full-screen mask are all centred here.
     */
    var centerY: Int = 0

    // 课件宽度和高度
    var coursewareWidth: Int = 0
    /**
     * Size of the dimming mask. coursewareWidth also sets the flight end X when a target row is
     * not attached.
     */
    var coursewareHeight: Int = 0

    // 是否全屏
    var isFullScreen: Boolean = false

    /* 刘海屏高度*/
    var mNotchHeight = 0
    // 手机宽高
    var phoneHeight = 0
    /**
     * Stored by setPhoneHeight. phoneHeight is used as an off-screen flight target and for the
     * partner animation's bottom margin.
     */
    var phoneWidth = 0

    /** 语音动画播放锁，播放过程中不处理下一个 */
    private var isGiveGoodFinished = true

    /**
     * Every delayed phase is posted here, so removeCallbacksAndMessages(null) in
     * clearGiveGoodAnimation cancels all pending steps at once.
     */
    var mHandler: Handler = Handler()

    /**
     * Shared by every flight animator, so each fruit speeds up and then slows down along its path.
     */
    val pathInterpolator = AccelerateDecelerateInterpolator()

    /**
     * Receives onFullScreenHide and onAnimationEnd. A null value means no notification is sent.
     */
    var giveGoodCallBack:GiveGoodCallBack? = null

    /** 奖励动画回调 */
    interface GiveGoodCallBack {
        /** 全屏时隐藏学生列表 */
        fun onFullScreenHide()

        /** 所有动画结束 */
        fun onAnimationEnd()
    }

    /**
     * Creates the batch reward's "+index" label, invisible until animated. Its margins put the
     * top-left 22dp left of startX and 22dp above the top of a fruit centred at startY, so it sits
     * over the fruit. The params object is assigned before setMargins mutates it, and addView uses
     * those same params.
     */
    private fun addBatchGiveGoodText(index: Int, startX: Int, startY: Int): TextView {
        val textView = TextView(context)
        val params = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textView.layoutParams = params
        params.gravity = Gravity.LEFT or Gravity.TOP
        params.setMargins(startX - _22DP, startY - energySize / 2 - _22DP, 0, 0)


        textView.text = "+$index"
        textView.setTextColor(Color.WHITE)
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.textSize = 24f
        addView(textView)
        textView.alpha = 0f

        return textView
    }

    /**
     * 添加果实图标
     */
    private fun addEnergyImage(): ImageView {
        // Adds one fruit icon of the current energySize. Its margins centre it on (centerX,
        // centerY), and alpha 0 hides it until its show animator runs.
        val imageView = ImageView(context)
        imageView.setImageResource(R.drawable.img_energy_fruit_ani)
        val params = LayoutParams(energySize, energySize)
        params.gravity = Gravity.START or Gravity.TOP
        params.setMargins(centerX-energySize/2, centerY-energySize/2, 0, 0)

        imageView.alpha = 0f
        addView(imageView, params)
        return imageView
    }

    private fun clearGiveGoodAnimation() {
        // Drops every pending phase, including hideStudentsLayout, before removing all added
        // views. Otherwise delayed callbacks could act on views that are already gone.
        mHandler.removeCallbacksAndMessages(null)
        removeAllViews()
    }

    /**
     * 执行飞行动画，飞向学生的果实图标
     */
    private fun doPathAnimation(holder: RecyclerView.ViewHolder?, giveGoodNum: Int, fruitImageView: ImageView, energyCount: Int, delay: Long) {
        // 果实位置已经被放到屏幕中心了
        // startX和startY为果实动画的其实位置
        val startXY = IntArray(2)
        // Window coordinates of the fruit, shifted left by the notch height to match the X used
        // for the end point.
        fruitImageView.getLocationInWindow(startXY)
        var startX = startXY[0] - mNotchHeight
        val startY = startXY[1]

        var endX = 0
        var endY = 0
        // A target row with a fruit counter gets a flight end near that counter. A row without the
        // counter view makes the method return with no flight. A null holder ends at
        // (coursewareWidth + mNotchHeight, phoneHeight).
        if (holder != null) {
            val energyFruitIcon = holder.itemView.findViewById<TextView>(com.airclass.children.parents.am.R.id.energyFruitIcon) ?: return
            energyFruitIcon.getLocationInWindow(startXY)
            // A detached row has no valid on-screen position, so the fruit flies off the edge.
            // Rows at adapter position 4 or later go down to phoneHeight; the others go 22dp above
            // the top.
            if (holder.itemView.parent == null) {
                endX = coursewareWidth + mNotchHeight
                endY = if (holder.adapterPosition > 3) {
                    phoneHeight
                } else {
                    -_22DP
                }
                // Counts of 100 or more show as "99+"; for example, 150 shows "99+" and 42 shows
                // "42".
                energyFruitIcon.text = if (giveGoodNum >= 100) "99+" else giveGoodNum.toString()

            } else {

                // Full screen uses fixed offsets of -19dp and -27dp. Otherwise the size row gives
                // a separate offset pair for adapter position 0 and another for the other rows.
                var deltaX = when {
                    isFullScreen -> -DensityUtil.dp2px(19)
                    holder.adapterPosition == 0 -> energyGoddSizeArray[energySizeIndex].deltaX0
                    else -> energyGoddSizeArray[energySizeIndex].deltaX
                }

                var deltaY = when {
                    isFullScreen -> -DensityUtil.dp2px(27)
                    holder.adapterPosition == 0 -> energyGoddSizeArray[energySizeIndex].deltaY0
                    else -> energyGoddSizeArray[energySizeIndex].deltaY
                }

                endX = startXY[0] + deltaX - mNotchHeight
                endY = startXY[1] + deltaY
            }

            energyFruitIcon.text = if (giveGoodNum < 100) giveGoodNum.toString() else "99+"
        } else {
            endX = coursewareWidth + mNotchHeight
            endY = phoneHeight
        }

        // scale
        val scale = energyGoddSizeArray[energySizeIndex].scaleSize
        // The fruit shrinks from full size to the row's scaleSize, e.g. 0.23 for the large size.
        // All three animators run aniDuration21 - delay after a start delay of delay, so every
        // fruit lands at the same 800 ms mark.
        val animatorX = ObjectAnimator.ofFloat(fruitImageView, "scaleX", 1f, scale).setDuration(aniDuration21 - delay)
        val animatorY = ObjectAnimator.ofFloat(fruitImageView, "scaleY", 1f, scale).setDuration(aniDuration21 - delay)
        animatorX.startDelay = delay
        animatorY.startDelay = delay

        // path
        val path = Path()
        path.moveTo(startX.toFloat(), startY.toFloat())
        // Quadratic curve whose control point lies 0.65 × 240dp = 156dp right of and 120dp above
        // the centre. This makes each fruit arc up and to the right before dropping onto its
        // target.
        path.quadTo(centerX + energyBgSize * 0.65f, centerY - energyBgSize * 0.5f, endX.toFloat(), endY.toFloat())

        // Animates View.X and View.Y together from the path's points. The fruit moves by absolute
        // position, not translation.
        val animator = ObjectAnimator.ofFloat(fruitImageView, View.X, View.Y, path)
            .setDuration(aniDuration21-delay)
        animator.interpolator = pathInterpolator
        animator.startDelay = delay

        val animatorSet = AnimatorSet()
        animatorSet.play(animatorX)
            .with(animatorY)
            .with(animator)
        animatorSet.start()

        // Only the fruit launched with no delay schedules the "+N" label. That is the last one in
        // the list, so one label is shown per target after the 800 ms flight. Outside full screen
        // that fruit is then hidden.
        if (delay == 0L) {
            val endX1 = endX
            val endY1 = endY
            mHandler.postDelayed({
                showGiveGoodText(energyCount, endX1, endY1)
                if (!isFullScreen) {
                    fruitImageView.visibility = GONE
                }
            }, aniDuration21)
        }
    }

    /**
     * 添加果实动画，参数：水平偏移、时长、序号
     */
    private fun getEnergyImage(startX: Float? = null, duration: Long, index: Int = 0): ImageView {
        // Pops in one fruit. For example, with duration 333 and index 2, it waits 666 ms, scales
        // from 0 to 1 while sliding by startX, then pulses.
        val imageView = addEnergyImage()

        // A 1 ms alpha step makes the fruit visible when its delayed scale-in starts.
        val animatorShow = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f).setDuration(1)
        val animatorLoopX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f).setDuration(duration)
        val animatorLoopY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f).setDuration(duration)
        val animatorZoomX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.8f, 1f, 0.8f, 1f)
            .setDuration(aniDuration12)
        val animatorZoomY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.8f, 1f, 0.8f, 1f)
            .setDuration(aniDuration12)

        // Each fruit starts one duration after the previous one, so fruits appear one by one left
        // to right.
        val delay = duration * index
        animatorShow.startDelay = delay
        animatorLoopX.startDelay = delay
        animatorLoopY.startDelay = delay

        val animatorSet = AnimatorSet()
        if (startX != null) {
            // A single target value animates translationX from its current value (0 for a new
            // view) to startX, spreading fruits sideways from the centre.
            val animatorX = ObjectAnimator.ofFloat(imageView, "translationX", startX)
                .setDuration(duration)
            animatorX.startDelay = delay
            // before() starts both zoom animators only after every animator in the play group,
            // delays included, has finished.
            animatorSet.play(animatorLoopX)
                .with(animatorLoopY)
                .with(animatorShow)
                .with(animatorX)
                .before(animatorZoomX)
                .before(animatorZoomY)

        } else {
            animatorSet.play(animatorLoopX)
                .with(animatorLoopY)
                .with(animatorShow)
                .before(animatorZoomX)
                .before(animatorZoomY)
        }
        animatorSet.start()

        return imageView
    }

    /**
     * 添加果实动画，参数：数量
     */
    private fun loadEnergyImage(energyCount: Int, isBatchGiveGood: Boolean): List<ImageView> {
        val energyCountList = mutableListOf<ImageView>()
        // A batch reward always uses the small size and a single fruit, whatever energyCount is.
        // The fruit bounces through scales 0, 1, 0.3, 1, 0.3, 1 over 2000 ms.
        if (isBatchGiveGood) {
            resetEnergySizeIndex(2)
            val imageView = addEnergyImage()

            val animatorShow = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f).setDuration(1)
            val animatorLoopX = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f, 0.3f, 1f, 0.3f, 1f)
                .setDuration(aniDuration1)
            val animatorLoopY = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f, 0.3f, 1f, 0.3f, 1f)
                .setDuration(aniDuration1)

            val txtGoodZan = addBatchGiveGoodText(energyCount, centerX, centerY)
            val animatorTxtHide = ObjectAnimator.ofFloat(txtGoodZan, "alpha", 1f, 0f).setDuration(1)
            val animatorTxtShow = ObjectAnimator.ofFloat(txtGoodZan, "alpha", 0f, 1f).setDuration(1)

            // The "+energyCount" label appears at 1000 + 300 = 1300 ms and disappears at 2000 ms,
            // just as the flight phase starts.
            animatorTxtShow.startDelay = aniDuration11 + aniDuration13
            animatorTxtHide.startDelay = aniDuration1
            val animatorSet = AnimatorSet()
            animatorSet.play(animatorLoopX)
                .with(animatorLoopY)
                .with(animatorShow)
                .with(animatorTxtShow)
                .with(animatorTxtHide)

            animatorSet.start()

            energyCountList.add(imageView)
        } else {
            // One fruit is large; two or three are medium; more are small.
            resetEnergySizeIndex(energyCount)

            // Integer split of one second among the fruits; for example, 1000 / 3 = 333 ms each.
            // energyCount must not be zero here, because a zero count fails the division.
            val delay = aniDuration11 / energyCount
            // Only counts 1, 2, 3 and 5 add fruits; any other count returns an empty list, so
            // nothing flies. Offsets are whole or half fruit widths around the centre, e.g. five
            // small fruits sit at -2, -1, 0, 1 and 2 widths.
            when (energyCount) {
                1 -> {
                    energyCountList.add(getEnergyImage(null, delay))
                }
                2 -> {
                    energyCountList.add(getEnergyImage(-energySize * 0.5f, delay, 0))
                    energyCountList.add(getEnergyImage(energySize * 0.5f, delay, 1))
                }
                3 -> {
                    energyCountList.add(getEnergyImage(-energySize * 1f, delay, 0))
                    energyCountList.add(getEnergyImage(null, delay, 1))
                    energyCountList.add(getEnergyImage(energySize * 1f, delay, 2))
                }
                5 -> {
                    energyCountList.add(getEnergyImage(-energySize * 2f, delay, 0))
                    energyCountList.add(getEnergyImage(-energySize * 1f, delay, 1))
                    energyCountList.add(getEnergyImage(null, delay, 2))
                    energyCountList.add(getEnergyImage(energySize * 1f, delay, 3))
                    energyCountList.add(getEnergyImage(energySize * 2f, delay, 4))
                }
            }
        }
        return energyCountList
    }

    /**
     * 添加svgaImageView作为动画背景
     */
    private fun loadSvgaImageBg(): SVGAImageView {
        // Adds a 240dp square view centred on the courseware centre. showGiveGoodAnimation loads
        // an asset into it and removes it when flights start.
        val svgaImageView = SVGAImageView(context)
        val params = LayoutParams(energyBgSize, energyBgSize)
        params.gravity = Gravity.START or Gravity.TOP
        params.setMargins(centerX-energyBgSize/2, centerY-energyBgSize/2, 0, 0)
        addView(svgaImageView, params)
        return svgaImageView
    }

    /**
     * 根据数量选择果实尺寸
     */
    private fun resetEnergySizeIndex(energyCount: Int) {
        // Count 1 maps to row 0, counts 2 and 3 to row 1, and all other counts (0 and negatives
        // included) to row 2.
        energySizeIndex = when (energyCount) {
            1 -> 0
            2, 3 -> 1
            else -> 2
        }
        energySize = energyGoddSizeArray[energySizeIndex].energySize
    }

    /**
     * 伴读动画
     */
    private fun showAccompanyAni(accompanyPath: String) {
        val svgaImageView = SVGAImageView(context)
        // Adds a 150×160dp view at the bottom left, 22dp in. Its bottom margin of phoneHeight -
        // coursewareHeight lifts it onto the courseware bottom edge. It plays its asset once.
        val width = DensityUtils.dpToPx(150f)
        val height = DensityUtils.dpToPx(160f)
        val params = LayoutParams(width, height)
        params.setMargins(_22DP, 0, 0, phoneHeight - coursewareHeight)
        params.gravity = Gravity.START or Gravity.BOTTOM
        addView(svgaImageView, params)

        svgaImageView.setLoops(1)
        SvgImageLoader.loadSvgFromAssets(context, svgaImageView, accompanyPath)
    }

    /**
     * 伴读音频，区分伴读、批量奖励取值不同的音频
     */
    private fun showAccompanySound(partnerId: Int, energyCount: Int, isBatchGiveGood: Boolean) {
        // isGiveGoodFinished is cleared and set again within this call; the early return runs only
        // if the flag is false on entry.
        if (!isGiveGoodFinished) return
        isGiveGoodFinished = false

        val soundType: Int
        val accompanyPath: String

        // partnerId 2 and 3 choose their own asset and sounds; every other id uses the remaining
        // set. Counts 1–3 use the "123" sounds and any other count the "5" sounds, each with a
        // batch and a non-batch variant.
        when (partnerId) {
            2 -> {
                accompanyPath = "classroom/rabbit.svga"
                soundType = when (energyCount) {
                    1, 2, 3 -> {
                        if (isBatchGiveGood) R.raw.rabbit_good_batch_123 else R.raw.rabbit_good_123
                    }
                    else -> {
                        if (isBatchGiveGood) R.raw.rabbit_good_batch_5 else R.raw.rabbit_good_5
                    }
                }
            }
            3 -> {
                accompanyPath = "classroom/bear.svga"
                soundType = when (energyCount) {
                    1, 2, 3 -> {
                        if (isBatchGiveGood) R.raw.bear_good_batch_123 else R.raw.bear_good_123
                    }
                    else -> {
                        if (isBatchGiveGood) R.raw.bear_good_batch_5 else R.raw.bear_good_5
                    }
                }
            }
            else -> {
                accompanyPath = "classroom/fox.svga"
                soundType = when (energyCount) {
                    1, 2, 3 -> {
                        if (isBatchGiveGood) R.raw.fox_good_batch_123 else R.raw.fox_good_123
                    }
                    else -> {
                        if (isBatchGiveGood) R.raw.fox_good_batch_5 else R.raw.fox_good_5
                    }
                }
            }
        }
        SoundPlayer.getInstance().playRaw(context, soundType)
        showAccompanyAni(accompanyPath)

        isGiveGoodFinished = true
    }

    /**
     * 执行动画集合
     */
    private fun showGiveGoodAnimation(holder: RecyclerView.ViewHolder?, giveGoodNum: Int, energyCount: Int,
                                      isBatchGiveGood: Boolean) {

        // Runs once for each target. Each call adds its own background and fruit set and posts its
        // own callbacks, so several targets animate at the same time.
        val svgaImageBg = loadSvgaImageBg()

        // 设置背景动画
        val svgaPath = if (isBatchGiveGood) "energyfruit/energy_good_bg_batch.svga" else "energyfruit/enery_good_bg.svga"
        SvgImageLoader.loadSvgFromAssets(context, svgaImageBg, svgaPath)

        val energyImageList = loadEnergyImage(energyCount, isBatchGiveGood)

        // 背景动画结束后，果实依次飞出
        mHandler.postDelayed({
            svgaImageBg.stopAnimation()
            removeView(svgaImageBg)

            var delay = 0L
            for (i in energyImageList.size-1 downTo 0) {
                doPathAnimation(holder, giveGoodNum, energyImageList[i], energyCount, delay)
                delay += delayDuration
            }
        }, aniDuration1)

        // 飞行结束后播放音效
        mHandler.postDelayed({
            // Runs at 2000 + 1400 = 3400 ms. Outside full screen, release then removes every view
            // and reports the end.
            SoundPlayer.getInstance().playRaw(context, R.raw.get_energy_2)
            // 飞完了
            if (!isFullScreen) {
                release()
            }
        }, aniDuration1+aniDuration2)

        // In full screen the fruits stay on screen, and hideStudentsLayout runs at 3400 + 1000 =
        // 4400 ms.
        if (isFullScreen) {
            // 全屏模式下，课堂奖励结束（动画全部显示）1s之后，学生全部隐藏
            mHandler.postDelayed(hideStudentsLayout, aniDuration1+aniDuration2+aniDuration11)
        }
    }

    private fun showGiveGoodAnimationOthers(holder: RecyclerView.ViewHolder?, giveGoodNum: Int, energyCount: Int) {
        if (holder != null) {
            val energyFruitIcon = holder.itemView.findViewById<TextView>(com.airclass.children.parents.am.R.id.energyFruitIcon) ?: return
            energyFruitIcon.text = if (giveGoodNum >= 100) "99+" else giveGoodNum.toString()
        }
    }

    /**
     * 显示半透明遮罩
     */
    private fun showGiveGoodBg() {
        // Dims an area the size of the courseware. In full screen it is centred on the phone's
        // dimensions; otherwise it is centred on (centerX, centerY).
        val view = View(context)
        val params = LayoutParams(coursewareWidth, coursewareHeight)
        params.gravity = Gravity.LEFT or Gravity.TOP
        params.setMargins(
            if(isFullScreen) (phoneWidth-coursewareWidth)/2 else centerX-coursewareWidth/2,
            if(isFullScreen) (phoneHeight-coursewareHeight)/2 else centerY-coursewareHeight/2, 0, 0)
        view.layoutParams = params
        view.setBackgroundResource(R.color.color_5a000000)
        addView(view, params)
    }

    /**
     * 显示奖励数量文字：+N
     */
    private fun showGiveGoodText(giveGoodNum: Int, startX: Int, startY: Int) {
        // Small 10sp "+N" label placed 34dp right of and 22dp below the flight end point. It grows
        // to 2.5× while rising 34dp over 600 ms, then fades out.
        val textView = TextView(context)
        val params = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textView.layoutParams = params
        params.gravity = Gravity.LEFT or Gravity.TOP
        params.setMargins(startX + _34DP, startY + _22DP, 0, 0)


        textView.text = "+$giveGoodNum"

        textView.setTextColor(Color.WHITE)
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.textSize = 10f
        addView(textView)

        textView.animate()
            .scaleX(2.5f)
            .scaleY(2.5f)
            .translationY(-_34DP.toFloat())
            .setDuration(aniDuration22)
        textView.animate().setStartDelay(200).alpha(0f).setDuration(aniDuration22)
    }

    /**
     * 设置是否全屏，课件中心点坐标、宽高
     */
    fun setFullScreen(
        isFullScreen: Boolean,
        centerX: Int,
        centerY: Int,
        coursewareWidth: Int,
        coursewareHeight: Int
    ) {
        // Only stores the values. Call this before showAnimation so the mask, fruits and flight
        // curve use the current layout.
        this.isFullScreen = isFullScreen
        this.centerX = centerX
        this.centerY = centerY
        this.coursewareWidth = coursewareWidth
        this.coursewareHeight = coursewareHeight
    }

    /**
     * 执行主方法
     */
    fun showAnimation(
        viewHolders: List<RecyclerView.ViewHolder?>,
        giveGoodNums: List<Int>,
        energyCount: Int,
        partnerId: Int,
        isBatchGiveGood: Boolean
    ) {
        // Logs the layout values that every position in this run depends on.
        log("showAnimation phoneHeight: $phoneHeight " +
                " mNotchHeight: $mNotchHeight    isFullScreen: $isFullScreen " +
                "  centerX: $centerX  centerY: $centerY coursewareHeight: $coursewareHeight")
        // Clearing first means a new call cancels any run still in progress instead of overlapping
        // with it.
        clearGiveGoodAnimation()
        // 排除其他人的（非批量奖励时，不显示其他人）
        if (!isBatchGiveGood && viewHolders[0]!!.adapterPosition != 0) {
            giveGoodCallBack?.onFullScreenHide()
            release()
            return
        }

        showGiveGoodBg()
        // giveGoodNums must have at least as many entries as viewHolders, since each index is read
        // in turn.
        viewHolders.forEachIndexed { index, holder ->
            showGiveGoodAnimation(holder, giveGoodNums[index], energyCount, isBatchGiveGood)
        }

        showAccompanySound(partnerId, energyCount, isBatchGiveGood)
    }

    /**
     * 设置手机宽高和刘海高度
     */
    fun setPhoneHeight(phoneWidth: Int, phoneHeight: Int, mNotchHeight: Int) {
        // Only stores the values; they are read when the next animation positions its views.
        this.phoneWidth = phoneWidth
        this.phoneHeight = phoneHeight
        this.mNotchHeight = mNotchHeight
    }

    /**
     * 删除所有动画和添加的视图
     */
    fun release() {
        // Removes everything first, so onAnimationEnd is reported after no pending phase or added
        // view remains.
        clearGiveGoodAnimation()
        giveGoodCallBack?.onAnimationEnd()
    }

    /**
     * 全屏时，课堂奖励结束（所有动画已完成）1秒后，隐藏学生栏目
     */
    var hideStudentsLayout = Runnable {
        // Posted only in full screen. It is declared as a var holding a Runnable so
        // clearGiveGoodAnimation's removal also cancels it.
        giveGoodCallBack?.onFullScreenHide()
        release()
    }
}
