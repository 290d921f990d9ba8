/*
 * Fills views from the fields of an activity summary: an expiry check, a date range line, avatars,
 * a top-rounded cover image, an interested count and an ongoing or ended badge. Each method stands
 * alone and holds no state, and the two time-reading methods catch their own parse failures
 * instead of throwing.
 */
package com.cyvozo.children.parents.am.address.interactor.factory

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.AvatarInfo
import com.cyvozo.children.parents.app.modules.videosquare.formattedCount
import com.cyvozo.children.parents.am.util.DensityUtil
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.widget.AvatarGroupView
import com.cyvozo.lib_common.util.DateUtils
import com.cyvozo.lib_common.widgt.roundview.RoundTextView
import java.util.Date
import javax.inject.Inject
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ActivitySummaryDelegate @Inject constructor() {

    /**
     * A null, non-numeric or past value gives false. For example, "0" lies before the current
     * epoch-millisecond time, so it returns false, while any later millisecond value returns true.
     */
    fun isNotExpired(date: String?): Boolean {
        try {
            return date != null && date.toLong() > Date().time
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * A missing start or end time becomes 0 before formatting. Any exception, such as one from a
     * non-numeric time, hides the text view.
     */
    fun setActivityDate(dateTextView: TextView, startTime: String?, endTime: String?) {
        try {
            val dateDisplayText = DateUtils.formatDateRange(
                    startTime?.toLong() ?: 0L,
                    endTime?.toLong() ?: 0L)
            dateTextView.text = dateTextView.context.getString(R.string.activity_date, dateDisplayText)
            dateTextView.makeVisible()
        } catch (e: Exception) {
            dateTextView.makeGone()
        }
    }

    fun setAvatar(view: AvatarGroupView, list: List<AvatarInfo>?) {
        // A null list leaves the avatar group unchanged.
        list?.let { view.setAvatar(it) }
    }

    fun setBgImage(imgView: ImageView, url: String?) {
        // Only the top corners are rounded, with a 12dp radius converted to pixels, and
        // pic_default_big is shown as the placeholder.
        ImageLoader2.loadTransformedWithPlaceholder(imgView.context, url, imgView,
                DensityUtil.dpToPx(12), RoundedCornersTransformation.CornerType.TOP, R.drawable.pic_default_big)
    }

    fun setParticipant(view: TextView, joinUserNum: Int) {
        view.text = view.context.getString(R.string.intrested_number, formattedCount(joinUserNum))
    }

    /**
     * The ended badge uses the disabled color at both gradient ends, which gives a flat fill. The
     * ongoing badge uses a two-color gradient.
     */
    fun updateActivityStatus(view: RoundTextView, canJoin: Boolean) {
        if (canJoin) {
            view.text = view.context.getString(R.string.onging)
            view.delegate.setGradientStartColor(ContextCompat.getColor(view.context, R.color.color_FF5E65))
            view.delegate.setGradientEndColor(ContextCompat.getColor(view.context, R.color.color_FF845E))
        } else { //已结束
            view.text = view.context.getString(R.string.ended)
            view.delegate.setGradientStartColor(ContextCompat.getColor(view.context, R.color.common_color_disable))
            view.delegate.setGradientEndColor(ContextCompat.getColor(view.context, R.color.common_color_disable))
        }
    }
}
