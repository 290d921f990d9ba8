/*
 * Base activity for data-bound screens whose onCreate runs a fixed sequence: injection, window
 * flags, size adaptation, binding inflation, status bar, EventBus registration, swipe-to-close
 * layout, tracking observer, then the initViews, initData and observeData hooks. Subclasses change
 * this setup by overriding the boolean switch methods and the two orientation hooks. Navigation
 * goes through go2Next, where an ActivityFlag decides whether the current page stays, finishes or
 * clears the task, each paired with a forward animation. back2Pre finishes with the reverse
 * animation. onDestroy undoes the EventBus, swipe layout and observer registrations made in
 * onCreate.
 */
package com.cyvozo.lib_common.base.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ToastUtils
import com.cyvozo.lib_common.R
import com.cyvozo.lib_common.base.interfacce.BaseInterface
import com.cyvozo.lib_common.event.InterfaceUpdateEvent
import com.cyvozo.lib_common.util.ActivityUtils
import com.cyvozo.lib_common.util.AdaptUtils
import com.cyvozo.lib_common.util.AnalyticsUtils
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.util.StringUtils2
import com.cyvozo.lib_common.widgt.StatusBarUtils
import com.cyvozo.lib_common.widgt.swipe.SwipeFinishLayout
import com.cyvozo.track.event.ZMTrackActivityObserver
import me.jessyan.autosize.internal.CancelAdapt
import me.jessyan.autosize.internal.CustomAdapt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Desc：MVVM 次级页面的BaseActivity，包括use DataBinding mode
 */
abstract class BaseMvvmActivity<B : ViewDataBinding> : AppCompatActivity(), SwipeFinishLayout.SwipeToCloseLayoutAction,
    BaseInterface {
    /**
     * Assigned in onCreate from attachLayoutRes(), so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    lateinit var trackerObserver: ZMTrackActivityObserver

    private var mSwipeToCloseLayout: SwipeFinishLayout? = null
    /**
     * 1 means portrait and 0 means landscape. Every getResources call passes this value to
     * AdaptUtils.
     */
    private var mAdapterOrientation = 1

    private fun addSwipeFinishLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Gesture closing starts disabled. Subclasses turn it on through setEnableGesture.
        mSwipeToCloseLayout = SwipeFinishLayout(this)
        mSwipeToCloseLayout?.apply {
            attachToActivity(this@BaseMvvmActivity)
            setSwipeToCloseLayoutAction(this@BaseMvvmActivity)
            setEnableGesture(false)
        }
    }

    private fun anim2Next() {
        overridePendingTransition(R.anim.next_enter, R.anim.next_exit)
    }

    private fun autoChooseSizeAdapter() {
        // Reading resources here goes through the overridden getResources, so it adapts once with
        // the current value (portrait by default) before the real orientation is chosen.
        when (resources!!.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> makeAdapterLandScape()
            else -> makeAdapterPortrait()
        }
    }

    fun anim2Back() {
        overridePendingTransition(R.anim.pre_enter, R.anim.pre_exit)
    }

    ////////////////////////////////////////////////////
    //默认实现区
    ////////////////////////////////////////////////////
    override fun back2Pre() {
        finish()
        anim2Back()
    }

    /**
     * Activities implementing CancelAdapt get unadapted resources. Otherwise each call re-adapts
     * using the orientation flag and the CustomAdapt settings, or null when the subclass does not
     * implement it.
     */
    override fun getResources(): Resources? {
        if (this is CancelAdapt) {
            return super.getResources()
        }
        AdaptUtils.adaptResources(
            super.getResources(),
            mAdapterOrientation, (this as? CustomAdapt)
        )
        return super.getResources()
    }

    override fun go2Next(cls: Class<out Activity>) {
        // Default navigation keeps the current page on the back stack.
        go2Next(cls, ActivityFlag.CAN_BACK)
    }


    open fun initStatusBar() {
        StatusBarUtils.initStatusBar(this)
        // Default is dark icons on a white bar.
        setStatusBar(false, Color.WHITE)
    }

    // 设置状态栏
    fun setStatusBar(isIconWhite: Boolean, bgColor: Int) {
        // Both branches set the colour the same way, so only the icon tint differs.
        if (isIconWhite) {
            StatusBarUtils.setIconWhite(this)
            StatusBarUtils.setColor(this, bgColor, 0)
        } else {
            StatusBarUtils.setIconDark(this)
            StatusBarUtils.setColor(this, bgColor, 0)
        }
    }

    override fun initToolBar(toolbar: Toolbar, homeAsUpEnabled: Boolean, title: String?) {
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
    }

    /**
     * desc: 系统更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun interfaceUpdate(event: InterfaceUpdateEvent?) {
        ActivityUtils.isTopActivity(
            javaClass, this
        )
    }

    /**
     * This takes effect on the next resource lookup, since getResources reads the field each time.
     */
    open protected fun makeAdapterLandScape() {
        mAdapterOrientation = 0
    }

    open protected fun makeAdapterPortrait() {
        mAdapterOrientation = 1
    }

    /**
     * 滑动关闭触发点，默认没有滑动关闭功能，子类需要可重写[onCloseAction]
     */
    override fun onCloseAction() {
        // Swipe-closing behaves exactly like back: finish plus the reverse animation.
        back2Pre()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first so injected members are ready for every later step and hook.
        initInjector()
        if (setFullScreen()) {
            // Window features must be requested before setContentView below, otherwise Android
            // throws an AndroidRuntimeException.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        if (keepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // This only affects resources read from here on, so it runs before the layout below is
        // inflated.
        autoChooseSizeAdapter()
        binding = DataBindingUtil.setContentView(this, attachLayoutRes())
        if (setStatusBar()) {
            initStatusBar()
        }
        if (isUseEventBus()) {
            EventBusUtils.registerSubscriber(this)
        }
        // Runs after setContentView, so the bound layout is already in place when the swipe layout
        // attaches to the activity.
        addSwipeFinishLayout()
        trackerObserver = ZMTrackActivityObserver(this)
        lifecycle.addObserver(trackerObserver)
        // The hooks run last, after binding, EventBus and tracking are ready, with observeData
        // always after initData.
        initViews()
        initData()
        observeData()
    }

    /**
     * 是否初始化状态栏，默认是
     */
    open fun setStatusBar(): Boolean {
        return true
    }

    /**
     * 是否无titleBar，默认有，可重写
     */
    open fun setFullScreen(): Boolean {
        return false
    }

    /**
     * Activity is screenOn
     */
    open fun keepScreenOn(): Boolean {
        return false
    }

    /**
     * initData()等等的后面执行
     */
    open fun observeData() {}

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the close action stops the swipe layout from keeping this activity as its
        // callback.
        mSwipeToCloseLayout?.run {
            removeAllViews()
            setSwipeToCloseLayoutAction(null)
        }
        mSwipeToCloseLayout = null
        if (isUseEventBus()) {
            EventBusUtils.releaseSubscriber(this)
        }
        // Removes the observer added in onCreate, keeping registration and removal paired.
        lifecycle.removeObserver(trackerObserver)
    }

    override fun onPause() {
        super.onPause()
        AnalyticsUtils.onPageEndPause(this, javaClass.simpleName)
    }

    override fun onResume() {
        // Adaptation is reapplied before super.onResume on every resume, using the same
        // CustomAdapt cast as getResources.
        AdaptUtils.resumeAdapt(
            resources,
            (this as? CustomAdapt)
        )
        super.onResume()
        AnalyticsUtils.onPageStartResume(this, javaClass.simpleName)
    }

    override fun inChild(rect: Rect?, point: Point?): Boolean {
        return false
    }

    override fun initListener() {}

    /**
     * 控制开启滑动关闭效果
     */
    override fun onScrollToClose(): Boolean {
        return true
    }

    open fun setEnableGesture(enableGesture: Boolean) {
        mSwipeToCloseLayout?.setEnableGesture(enableGesture)
    }


    open fun toast(msg: String?) {
        // Null or empty messages show no toast.
        if (!StringUtils2.isEmpty(msg))
            ToastUtils.showShort(msg)
    }

    override fun go2Next(cls: Class<out Activity>, flag: ActivityFlag) {
        val intent = Intent(this, cls)
        if (flag.bundle != null) {
            intent.putExtras(flag.bundle!!)
            // Clearing the bundle after copying means extras set on a flag apply to one navigation
            // only, not to later uses of the same flag.
            flag.bundle = null
        }
        when (flag) {
            ActivityFlag.JUST_FINISH -> {//结束当前页面，在启动下一页面
                startActivity(intent)
                anim2Next()
                finish()
            }
            ActivityFlag.CLEAR_TOP -> {//任务栈清空，在启动下一页面
                // NEW_TASK with CLEAR_TASK empties the whole task before the target starts. The
                // finish call below then ends this page as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                anim2Next()
                finish()
            }
            ActivityFlag.CAN_BACK -> {//留下当前页面，启动下一个页面
                startActivity(intent)
                anim2Next()
            }
            ActivityFlag.FOR_RESULT -> {
                // The request code comes from the same flag, so callers must set it on FOR_RESULT
                // before navigating.
                startActivityForResult(intent, flag.requestCode)
                anim2Next()
            }
            else -> {
            }
        }
    }

    /**
     * view加入EventBus中
     */
    override fun isUseEventBus(): Boolean {
        // With the default true, every subclass registers in onCreate and unregisters in
        // onDestroy. An override must return the same value at both points, or the two calls fall
        // out of step.
        return true
    }

}
