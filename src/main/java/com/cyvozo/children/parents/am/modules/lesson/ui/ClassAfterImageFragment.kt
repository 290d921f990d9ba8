/*
 * Shows the note images of the host ClassAfterConsolidationActivity in a list, opens a
 * single-image preview on item click, and saves every image to the gallery through Glide.
 * initViews creates mAdapter, and initData and initListener reach it through safe calls, so
 * without it they load no data and set no item click listener. Every handler casts mActivity to
 * ClassAfterConsolidationActivity and reads its eventParams for analytics, so any other host makes
 * these casts throw.
 */
package com.cyvozo.children.parents.am.modules.lesson.ui

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.adapter.ClassAfterImageAdapter
import com.cyvozo.children.parents.am.constants.AppEventUtils
import com.cyvozo.children.parents.am.util.BitmapHelper
import com.cyvozo.children.parents.am.widget.dialog.ClassAfterImagePreviewDialog
import com.cyvozo.lib_common.base.ui.BaseFragment
import kotlinx.android.synthetic.main.fragment_class_after_image.*

class ClassAfterImageFragment : BaseFragment() {

    var mImageList: List<String>? = null
    var mAdapter: ClassAfterImageAdapter? = null

    // Skips the preview when the fragment has no activity or the activity is finishing, so the
    // dialog is never shown on a dying host.
    private fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        if (activity == null) {
            return
        }
        if (activity?.isFinishing == true) {
            return
        }
        val url = mAdapter?.getItem(i) as String
        ClassAfterImagePreviewDialog.newInstance(url).showDialog(activity, url)

        // 单图预览埋点
        val eventLogMap = (mActivity as ClassAfterConsolidationActivity).eventParams
        AppEventUtils.onEventLog("class_after_consolidation",
            "study_note_detail", eventLogMap)
    }

    private fun saveAllImages(view: View) {
        // Logged before the empty check, so a tap on an empty list still records the "all"
        // download event.
        downloadEventLog("all")

        if (mAdapter!!.itemCount <= 0) {
            toast("下载失败")
            return
        }

        // Starts one independent Glide load per item; nothing counts finished loads, so the final
        // toast follows only the callback for the last index. For three images, only the result
        // for index 2 decides whether a toast appears.
        for (i in 0 until mAdapter!!.itemCount) {
            Glide.with(mActivity).asBitmap()
                .load(mAdapter!!.getItem(i))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        try {
                            BitmapHelper.saveToGallery(activity!!, resource, "", "下载失败")
                            // itemCount is read when the callback runs, not when the load started.
                            if (i == mAdapter!!.itemCount - 1) {
                                toast("下载成功")
                            }
                        } catch (e: Exception) {
                            toast("下载失败")
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (i == mAdapter!!.itemCount - 1) {
                            toast("下载失败")
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    private fun downloadEventLog(type: String) {
        // Copies the host's eventParams into a new map, so adding "type" leaves the shared map
        // unchanged.
        val params = HashMap<String, String>().apply {
            putAll((mActivity as ClassAfterConsolidationActivity).eventParams)
            put("type", type)
        }
        AppEventUtils.onEventLog("class_after_consolidation",
            "study_note_dowmload", params)
    }

    open fun scrollTop() {
        // With no adapter or no items there is nothing to scroll to.
        if (mAdapter == null || mAdapter!!.itemCount <= 0) {
            return
        }
        val layoutManager: LinearLayoutManager = recycler_view
            .layoutManager as LinearLayoutManager
        // Scrolls only when the first visible position is past 0, so a list already at the top is
        // not scrolled again.
        if (layoutManager.findFirstVisibleItemPosition() > 0) {
            recycler_view.smoothScrollToPosition(0)
        }
    }

    override fun initData() {
        // 图片文件入口埋点
        val eventLogMap = (mActivity as ClassAfterConsolidationActivity).eventParams
        AppEventUtils.onEventLog("class_after_consolidation",
            "study_note_entrance", eventLogMap)

        mImageList = (mActivity as ClassAfterConsolidationActivity).classAfterList?.noteImages
        // A null noteImages leaves the adapter with the empty data it was created with.
        if (mImageList != null) {
            mAdapter?.setNewData(mImageList)
        }
    }

    override fun initListener() {
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            handleItemChildClick(adapter, view, position)
        }
        tv_save_img.setOnClickListener { view -> saveAllImages(view) }
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Belongs to this one listener, so the slide event is logged only the first time
            // scrolling settles to idle.
            var scrolled = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!scrolled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolled = true
                    // 滑动图片埋点
                    val eventLogMap = (mActivity as ClassAfterConsolidationActivity).eventParams
                    AppEventUtils.onEventLog("class_after_consolidation", "study_note_slide", eventLogMap)
                }
            }
        })
    }

    override fun initViews() {
        mAdapter = ClassAfterImageAdapter(context, null)
        recycler_view.adapter = mAdapter
    }

    override fun attachLayoutRes() = R.layout.fragment_class_after_image
}
