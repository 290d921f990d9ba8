/*
 * Supplies variant B banner items whose image sits in a CircleImageView with an 8dp radius.
 * displayImage shows a placeholder at once and then fetches the bitmap. It sizes the image view
 * from the bitmap's aspect ratio and the screen width, and only then loads the image into the
 * view.
 */
package com.cyvozo.children.parents.am.widget.banner.studybanner

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.video.whiteboard.util.ScreenUtils
import com.cyvozo.lib_common.util.DensityUtils

class GlideStudyMethodImageLoader : ImageLoader() {

    override fun getImageView(view: View): ImageView? {
        return view.findViewById(com.airclass.children.parents.am.R.id.iv_img)
    }

    override fun createBannerView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_study_method_banner_b,null,false)
        view.findViewById<CircleImageView>(com.airclass.children.parents.am.R.id.iv_img).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            radius = DensityUtils.dpToPx(8f).toFloat()
        }
        return view
    }

    override fun getTextView(view: View): TextView? {
        return view.findViewById(R.id.tv_desc)
    }

    override fun displayImage(context: Context?, path: Any?, view: ImageView?) {
        if (view == null) return
        // Tagging the view with the path lets the async callback ignore results meant for an
        // earlier path when the view is reused.
        view.setTag(R.id.study_method_b_item_imageview,path)
        com.cyvozo.children.parents.am.image.ImageLoader2.loadRoundedCorners(context, R.drawable.pic_default_big, view, 8)
        com.cyvozo.children.parents.am.image.ImageLoader2.loadIntoTarget(context, path, 8, R.drawable.pic_default_big, object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (resource.isRecycled) return
                // Kotlin != compares with equals, so an equal but separate path object still
                // passes.
                if (view.getTag(R.id.study_method_b_item_imageview) != path) return
                val width = resource.width
                val height = resource.height

                // Requires the image view's parent to be a ConstraintLayout; otherwise the cast
                // throws.
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                //计算轮播图高度
                val viewWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(30f)
                // This uses integer math; e.g. a 1080px screen with 30dp as 90px gives 990, and an
                // 800x400 bitmap gives 990*400/800 = 495 with ratio "800:400".
                val viewHeight = viewWidth * height / width
                layoutParams.height = viewHeight
                layoutParams.dimensionRatio = "$width:$height"
                view.layoutParams = layoutParams
                // The bitmap above served only for measuring; this second load draws the image
                // into the resized view.
                com.cyvozo.children.parents.am.image.ImageLoader2.loadRoundedWithPlaceholder(context, path, view, 8, R.drawable.pic_default_big)
            }
        })
    }
}
