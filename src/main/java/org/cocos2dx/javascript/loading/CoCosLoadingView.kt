/*
 * Shows a loading overlay on top of the activity's decor view and plays an SVGA animation from
 * assets while it is shown. The constructor inflates the layout once and wires its back button to
 * the caller's runnable. showLoading and hideLoading flip viewAdded at once but post the actual
 * add and remove to the container's queue. They share the delayHide runnable, which hides the
 * overlay ten seconds after the last show.
 */
package org.cocos2dx.javascript.loading

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import org.cocos2d.demo.R

/**
 * 游戏 Loading页
 */
class CoCosLoadingView(val activity: Activity, runnable: Runnable?) {
    /**
     * The same instance is passed to postDelayed and removeCallbacks, because removeCallbacks only
     * cancels that exact runnable.
     */
    lateinit var delayHide: Runnable
    var btnBack: View? = null
    var container: ViewGroup? = null
    var loadingView: View? = null
    var svgaLoading: SVGAImageView? = null
    var viewAdded = false

    init {
        SVGAParser.shareParser().init(activity.applicationContext)
        delayHide = Runnable { hideLoading() }
        container = activity.window.decorView as ViewGroup
        // attachToRoot is false, so the view is only attached later in showLoading.
        loadingView = LayoutInflater.from(activity).inflate(R.layout.fragment_cocos_loading, container, false)
        val view = loadingView
        this.svgaLoading = view?.findViewById(R.id.loadingSvga)
        btnBack = loadingView?.findViewById(R.id.btnBack)
        btnBack?.setOnClickListener {
            runnable?.run()
        }
    }

    fun hideLoading() {
        // Cancels any pending timeout, so a stale timer cannot fire after a manual hide.
        container?.removeCallbacks(delayHide)
        if (viewAdded) {
            viewAdded = false
            // The removal is posted, so it runs after any add that showLoading has already queued.
            container?.post(object : Runnable {
                override fun run() {
                    container?.removeView(loadingView)
                }
            })
        }

    }

    fun parseSVGAWithAssertPath(svgaImageView: SVGAImageView?, assertPath: String?) {
        // assertPath!! throws NullPointerException on null, and onError ignores decode failures,
        // which leaves the view without animation.
        SVGAParser.shareParser().decodeFromAssets(assertPath!!, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (svgaImageView == null) {
                    return
                }
                svgaImageView.setImageDrawable(SVGADrawable(videoItem, SVGADynamicEntity()))
                svgaImageView.startAnimation()
            }

            override fun onError() {
            }
        })
    }

    fun showLoading() {
        if (viewAdded) {
            return
        }
        viewAdded = true
        container?.post(object : Runnable{
            override fun run() {
                // Removing the view first means that addView does not throw because the child
                // already has a parent.
                container?.removeView(loadingView)
                container?.addView(loadingView)
                parseSVGAWithAssertPath(svgaLoading, "loading_fly.svga")
            }
        })
        container?.removeCallbacks(delayHide)
        // 1_0000 is 10000 ms, so the overlay hides itself ten seconds after the most recent show.
        container?.postDelayed(delayHide, 1_0000)
    }
}
