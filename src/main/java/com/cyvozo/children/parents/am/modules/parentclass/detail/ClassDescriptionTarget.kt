/*
 * Glide target for the course description image that decides which view shows the loaded bitmap
 * and what the detail scroll view uses as its first anchor. Bitmaps that MediaUtils.isLongImg
 * reports as long go into the SubsamplingScaleImageView, and the other view is hidden. All other
 * bitmaps, and the error drawable, go into the plain ImageView. Each of these outcomes resets the
 * anchor list to the visible image followed by the list title, so anchor indexes 0 and 1 line up
 * with the activity's two tabs.
 */
package com.cyvozo.children.parents.am.modules.parentclass.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible

/**
 * The base target is bound to the plain ImageView passed in, while the long-image view is looked
 * up through the activity on every callback. The cast throws if the given view is not an
 * ImageView.
 */
class ClassDescriptionTarget(private val action: ParentClassDetailActivity, view: View) : CustomViewTarget<ImageView, Bitmap>(view as ImageView) {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        makeVisible(action.findViewById(R.id.class_description_img_normal))
        makeGone(action.findViewById<SubsamplingScaleImageView>(R.id.class_description_img))
        action.findViewById<ImageView>(R.id.class_description_img_normal).setImageDrawable(errorDrawable)
        action.findViewById<ParentClassScrollview>(R.id.class_detail_scrollView).setAnchorViewId(arrayListOf(
                R.id.class_description_img_normal,
                R.id.class_list_title
        ))
    }

    /**
     * Only the plain view is made visible and given the placeholder; the long-image view's
     * visibility and the scroll anchors are left as they were.
     */
    override fun onResourceCleared(placeholder: Drawable?) {
        makeVisible(action.findViewById(R.id.class_description_img_normal))
        action.findViewById<ImageView>(R.id.class_description_img_normal).setImageDrawable(placeholder)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val isLongImg = MediaUtils.isLongImg(resource.width, resource.height)

        if (isLongImg) {
            makeVisible(action.findViewById<SubsamplingScaleImageView>(R.id.class_description_img))
            makeGone(action.findViewById(R.id.class_description_img_normal))
            action.findViewById<SubsamplingScaleImageView>(R.id.class_description_img).setImage(ImageSource.bitmap(resource))

             action.findViewById<ParentClassScrollview>(R.id.class_detail_scrollView).setAnchorViewId(arrayListOf(R.id.class_description_img,
                            R.id.class_list_title))
        } else {
            makeVisible(action.findViewById(R.id.class_description_img_normal))
            makeGone(action.findViewById<SubsamplingScaleImageView>(R.id.class_description_img))
            action.findViewById<ImageView>(R.id.class_description_img_normal).setImageBitmap(resource)
            action.findViewById<ParentClassScrollview>(R.id.class_detail_scrollView).setAnchorViewId(arrayListOf(R.id.class_description_img_normal,
                            R.id.class_list_title))
        }
    }

    /**
     * The placeholder Glide passes while loading is not applied to either view.
     */
    override fun onResourceLoading(placeholder: Drawable?) {
        // 加载中
    }
}
