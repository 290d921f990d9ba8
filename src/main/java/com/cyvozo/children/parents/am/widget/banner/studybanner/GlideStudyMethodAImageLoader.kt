/*
 * Supplies the variant A banner item view, inflated from item_study_method_banner_a, and finds its
 * image and description views for the base ImageLoader to fill.
 */
package com.cyvozo.children.parents.am.widget.banner.studybanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvozo.children.parents.aidl.R

class GlideStudyMethodAImageLoader : ImageLoader() {

    override fun getImageView(view: View): ImageView? {
        return view.findViewById(com.airclass.children.parents.am.R.id.iv_img)
    }

    override fun createBannerView(context: Context?): View {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied
        // here; the image is center-cropped to fill its bounds.
        val view = LayoutInflater.from(context).inflate(R.layout.item_study_method_banner_a,null,false)
        view.findViewById<ImageView>(com.airclass.children.parents.am.R.id.iv_img).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return view
    }

    override fun getTextView(view: View): TextView? {
        return view.findViewById(R.id.tv_desc)
    }
}
