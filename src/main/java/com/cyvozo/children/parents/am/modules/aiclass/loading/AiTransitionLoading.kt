/*
 * Shows and removes a transition fragment inside an AppCompatActivity, configured through a
 * Builder, and fires an enter callback after an optional timer. Every operation finds the fragment
 * by AiTransitionFragment.TAG in the activity's support fragment manager, so show() adds at most
 * one and the other methods act on whichever fragment carries that tag. show() adds the fragment
 * to the builder's container and starts the timer; setProgress records the progress that the timer
 * check reads; dismiss() cancels the timer and removes the fragment. The activity is held weakly,
 * so calls do nothing once it is gone or when it is not an AppCompatActivity.
 */
package com.cyvozo.children.parents.am.modules.aiclass.loading

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import com.cyvozo.children.parents.am.util.applySchedulers
import com.cyvozo.children.parents.am.util.isShowing
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class AiTransitionLoading private constructor(private val builder: Builder) : IAiTransitionLoading {
    private var disposable: Disposable? = null
    private var progress: Int = 0

    override fun show() {
        // check container id
        if ((builder.containerView ?: 0) <= 0) {
            return
        }

        builder.activity?.get()?.let {
            (it as? AppCompatActivity)?.run {
                // check ai transition fragment is existed
                val dialog = supportFragmentManager.findFragmentByTag(AiTransitionFragment.TAG)
                if (dialog != null) { // if existed do nothing
                    // Because let and run are inline, this returns from show() itself, so the
                    // countdown is not restarted when the fragment already exists.
                    return@show
                }

                val fragment = AiTransitionFragment.newInstance(
                        builder.bgDrawable, builder.svgaAnim1,
                        builder.svgaWidth, builder.svgaRatio, builder.svgaMarginBottom,
                        builder.svgaAnim2, builder.showProcess
                )

                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the cost that the change can be lost on restore.
                supportFragmentManager.beginTransaction()
                        .add(builder.containerView!!, fragment, AiTransitionFragment.TAG)
                        .show(fragment)
                        .commitAllowingStateLoss()
            }
        }

        // start count down
        startCountDown()
    }

    override fun dismiss() {
        // clear count down
        disposable?.dispose()

        builder.activity?.get()?.let {
            (it as? AppCompatActivity)?.run {
                // This returns from dismiss() when no tagged fragment exists; the timer has
                // already been disposed by then.
                val fragment = supportFragmentManager.findFragmentByTag(AiTransitionFragment.TAG) ?: return

                supportFragmentManager.beginTransaction()
                        .remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun setProgress(progress: Int) {
        // Progress is stored even when no fragment is found, because onCountDownFinished reads
        // this field and not the fragment.
        this.progress = progress

        val fragment = builder.activity?.get()?.run {
            (this as? AppCompatActivity)?.run {
                supportFragmentManager.findFragmentByTag(AiTransitionFragment.TAG) as? AiTransitionFragment
            }
        }
        // invoke ui
        fragment?.setProgress(progress)
    }

    /**
     * Dismisses only when no timer was started or it has already fired or been disposed; while the
     * timer is pending, this call does nothing.
     */
    override fun dismissWaitCountDown() {
        // 倒计时是否在计时
        if (disposable == null || disposable?.isDisposed == true) {  // 可以结束倒计时, 不在计时
            // 关闭当前倒计时
            dismiss()

            return
        }
    }

    override fun onRetryUIShow(visible: Int) {
        val fragment = builder.activity?.get()?.run {
            (this as? AppCompatActivity)?.run {
                supportFragmentManager.findFragmentByTag(AiTransitionFragment.TAG) as? AiTransitionFragment
            }
        }
        // invoke ui
        fragment?.setRetryButtonVisible(visible)
    }

    override fun onCancelButtonVisible(visible: Int) {
        val fragment = builder.activity?.get()?.run {
            (this as? AppCompatActivity)?.run {
                supportFragmentManager.findFragmentByTag(AiTransitionFragment.TAG) as? AiTransitionFragment
            }
        }

        fragment?.setCancelButtonVisible(visible)
    }

    override fun isShow(): Boolean {
        val fragment = builder.activity?.get()?.run {
            (this as? AppCompatActivity)?.run {
                supportFragmentManager.findFragmentByTag(AiTransitionFragment.TAG) as? AiTransitionFragment
            }
        }
        // False when the activity is gone, no tagged fragment exists, or the fragment is not
        // visible.
        return fragment?.isVisible == true
    }

    private fun startCountDown() {
        // 默认是无定时的
        if (builder.delayCloseTime <= 0) {
            return
        }

        // Seconds become milliseconds here: 3f gives 3000L, and 0.5f gives 500L.
        disposable = Observable.timer((builder.delayCloseTime * 1000).toLong(), TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe {
                    onCountDownFinished(it)
                }
    }

    private fun onCountDownFinished(aLong: Long) {
        // 不显示进度条或者进度条加载完成才回调
        if (builder.showProcess && progress < MAX_PROGRESS) {
            return
        }

        // callback
        builder.enterAction?.invoke(this@AiTransitionLoading)
    }

    /**
     * Setters return the builder for chaining; the constructor's activity is wrapped in a
     * WeakReference in init.
     */
    class Builder(activity: Activity) {
        @IdRes
        var containerView: Int? = null

        @DrawableRes
        var bgDrawable: Int? = null

        // svga动画
        var svgaAnim1: String? = null
        var svgaAnim2: String? = null
        var svgaWidth: Int? = null
        var svgaRatio: String? = null
        var svgaMarginBottom: Float? = null

        var enterAction: ((IAiTransitionLoading) -> Unit)? = null
        var showProcess: Boolean = true
        /**
         * The default is 3 seconds; zero or less means startCountDown starts no timer.
         */
        var delayCloseTime: Float = 3f
        var activity: WeakReference<Activity>? = null

        init {
            this@Builder.activity = WeakReference(activity)
        }

        /**
         * 进入下一步后的执行计划
         *
         * @param action
         */
        fun enterAction(action: ((IAiTransitionLoading) -> Unit)?) = apply {
            this@Builder.enterAction = action
        }

        fun containerView(res: Int) = apply {
            this@Builder.containerView = res
        }

        fun bgDrawable(@DrawableRes drawable: Int) = apply {
            this@Builder.bgDrawable = drawable
        }

        fun svgaWidth(width: Int) = apply {
            this@Builder.svgaWidth = width
        }

        fun svgaRatio(ratio: String) = apply {
            this@Builder.svgaRatio = ratio
        }

        fun svgaMarginBottom(marginBottom: Float) = apply {
            this@Builder.svgaMarginBottom = marginBottom
        }

        fun svgaAnim1(res: String) = apply {
            this@Builder.svgaAnim1 = res
        }

        @Deprecated("The design is changed")
        fun svgaAnim2(res: String) = apply {
            this@Builder.svgaAnim2 = res
        }

        /**
         * @param secondTime 倒计时大于零才会生效
         */
        fun delayCloseTime(secondTime: Float) = apply {
            this@Builder.delayCloseTime = secondTime
        }

        /**
         * 默认为true, 显示动画进度条
         *
         * @param show enable switch
         */
        fun showProcess(show: Boolean) = apply {
            this@Builder.showProcess = show
        }

        /**
         * The instance keeps this builder by reference and reads its fields when called, so later
         * setter calls still affect it.
         */
        fun build() = AiTransitionLoading(this@Builder)
    }

    companion object {
        /**
         * The progress that onCountDownFinished requires before firing enterAction while the
         * progress bar is shown.
         */
        const val MAX_PROGRESS = 100
    }
}
