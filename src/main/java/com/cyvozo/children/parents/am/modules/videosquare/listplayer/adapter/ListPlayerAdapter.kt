/*
 * Binds VideoInfo items into list player rows. For each row it loads the cover image with a
 * listener that sizes the ImageView from the bitmap's aspect ratio against the screen size read at
 * construction. It then passes the item, its position and the stored cover listener to the row's
 * VideoDetailCoverView. addMoreData appends items and notifies only the inserted range.
 */
package com.cyvozo.children.parents.am.modules.videosquare.listplayer.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.VideoInfo
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.LogUtils
import com.cyvozo.children.parents.am.widget.VideoDetailCoverView

class ListPlayerAdapter(val context: Context) : BaseQuickAdapter<VideoInfo, ListPlayerAdapter.MyViewHolder>(R.layout.item_list_player) {
    private var mOnVideoCoverListener: VideoDetailCoverView.OnVideoCoverListener? = null
    /**
     * Reports the value computed for whichever item was bound most recently, not for a particular
     * position.
     */
    fun needShowGuideShare(): Boolean {
        return mNeedShowGuidShare
    }
    private var mNeedShowGuidShare = false
    /**
     * Filled once in init from the display metrics. Later size changes are not picked up.
     */
    private val mScreenPoint = Point()

    init {
        val displayMetrics = context.resources.displayMetrics
        mScreenPoint.x = displayMetrics.widthPixels
        mScreenPoint.y = displayMetrics.heightPixels
    }

    /**
     * Does nothing when iv is null. The listener only adjusts layout params, and returning false
     * from both callbacks leaves Glide to set or clear the image on the target as usual.
     */
    private fun loadPicture(holder: MyViewHolder, coverPath: String, iv: ImageView?) {
        if (iv == null) return
        ImageLoader2.loadImageWithListener(mContext, coverPath, iv, object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                //计算宽高
                val bitmap = resource
                val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()
                val screenRatio = mScreenPoint.x.toFloat() / mScreenPoint.y.toFloat()
                // The near-9:16 branch applies only when the bitmap ratio lies between 0.5525 and
                // 0.5725 and the screen is narrower than 0.5525. For example, a 1080x1920 bitmap
                // (ratio 0.5625) on a 1080x2340 screen (ratio about 0.46) in a container 2200 tall
                // gets a width of 1080*2200/1920 = 1237.
                if (ratio.toDouble() <= 0.5725 && ratio >= 0.5525 && screenRatio < 0.5525) {
                    val height = holder.containerView.height.toFloat()
                    val width = bitmap.width * height / bitmap.height
                    val layoutParams = iv.layoutParams
                    layoutParams.width = width.toInt()
                    layoutParams.height = height.toInt()
                    iv.layoutParams = layoutParams
                } else {
                    // Otherwise the image fills the screen width and keeps its ratio. A 720x1280
                    // bitmap on a 1080-wide screen becomes 1080x1920.
                    val width = mScreenPoint.x.toFloat()
                    val layoutParams = iv.layoutParams
                    val height = bitmap.height * width / bitmap.width
                    layoutParams.width = width.toInt()
                    layoutParams.height = height.toInt()
                    iv.layoutParams = layoutParams
                }
                return false
            }
        })
    }

    fun addMoreData(videoListBeanItems: List<VideoInfo>) {
        mData.addAll(videoListBeanItems)
        // The start index is the new size minus the added count. With 10 items and 5 added, the
        // range starts at 10 and covers 5 rows.
        notifyItemRangeInserted(mData.size - videoListBeanItems.size, videoListBeanItems.size)
    }

    override fun convert(helper: MyViewHolder, item: VideoInfo) {
        LogUtils.log("ListPlayerAdapter convert:" + helper.layoutPosition, "devuser")
        val coverImg = item.coverImg
        val view = helper.coverView
        // Images load only while the context is an Activity that is neither finishing nor
        // destroyed. A null or empty cover gets a black fill instead.
        if (mContext != null && mContext is Activity) {
            val activity = mContext as Activity
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (coverImg != null && coverImg.isNotEmpty()) {
                    loadPicture(helper, coverImg, view)
                } else {
                    view.setImageResource(R.color.black)
                }
            }
        }
        mNeedShowGuidShare = helper.videoDetailCoverView.needShowGuideShareTip(item)
        helper.videoDetailCoverView.updateView(item, helper.layoutPosition)
        // The listener is reapplied on every bind, so a listener set later reaches only rows bound
        // after that.
        helper.videoDetailCoverView.setOnVideoCoverListener(mOnVideoCoverListener)
    }

    fun setOnVideoCoverListener(listener: VideoDetailCoverView.OnVideoCoverListener?) {
        mOnVideoCoverListener = listener
    }

    /**
     * Looks up the row's four views once per holder, so binds reuse them.
     */
    class MyViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val coverView: ImageView = itemView.findViewById(R.id.iv_thumb)
        val mPlayerViewRoot: FrameLayout = itemView.findViewById(R.id.fl_list_player)
        val containerView: ViewGroup = itemView.findViewById(R.id.root_view)
        val videoDetailCoverView: VideoDetailCoverView = itemView.findViewById(R.id.videoDetailView)

    }

}
