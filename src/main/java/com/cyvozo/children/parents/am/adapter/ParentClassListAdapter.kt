/*
 * Binds each ParentClassItem to a recycled item_parent_class row. convert calls the private
 * helpers in a fixed order on every bind, and each helper resets the views it touches. The
 * hasClicked flag links them: once it is set, the NEW badge and update counter are hidden, and the
 * title and count switch to the dimmer colour.
 */
package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.widget.view.MultiStyleText
import java.math.BigDecimal

class ParentClassListAdapter @JvmOverloads constructor(
    var context: Context?,
    data: MutableList<ParentClassItem>? = null,
    val topDp: Int = 0
) : BaseQuickAdapter<ParentClassItem, BaseViewHolder>(R.layout.item_parent_class, data) {
    /**
     * Serves as both the cutoff above which view counts are shown in units of 万 and the divisor
     * for that conversion.
     */
    companion object {
        const val UNIT_W = 10000
    }

    /**
     * The view is cleared first because a recycled row still holds the previous item's segments.
     * The badge is appended before the name so it appears in front, and nothing shows until render
     * is called.
     */
    private fun buildTitle(holder: BaseViewHolder, item: ParentClassItem) {
        val tvTitle = holder.getView<MultiStyleText>(R.id.tvTitle)
        tvTitle.clear()
        val title = MultiStyleText.Style.Builder(item.productName).build()
        if (item.updateStatus && !item.hasClicked) {
            val updateStatus = MultiStyleText.Style.Builder("NEW")
                .textColor(Color.WHITE)
                .bold()
                .backgroundColor(ContextCompat.getColor(tvTitle.context, R.color.color_FF756B))
                .textSize(10)
                .cornerRadius(4)
                .paddingHorizontal(2)
                .paddingVertical(2)
                .marginStart(4)
                .marginEnd(4)
                .marginTop(4)
                .build()
            tvTitle.append(updateStatus)
        }
        tvTitle.append(title)
        val resId = if (item.hasClicked) R.color.text_assit_title else R.color.text_title
        tvTitle.setTextColor(tvTitle.context.resources.getColor(resId))
        tvTitle.render()
    }

    /**
     * An empty result covers missing values and non-positive totals, which also keeps the division
     * off zero. Integer division truncates, so total 3 and viewed 1 gives 100/3 = 33, shown as
     * 看过33%.
     */
    private fun getProgressStr(total: Int?, viewed: Int?): String =
        if (total == null || viewed == null || total <= 0) {
            ""
        } else if (total == viewed) {
            "已看完"
        } else {
            "看过${viewed * 100 / total}%"
        }

    private fun ifShowUpdateIcon(holder: BaseViewHolder, item: ParentClassItem) {
        holder.getView<TextView>(R.id.tvUpdate).apply {
            // The counter appears only for unclicked items with at least one update; otherwise it
            // is gone and takes no space.
            if (item.updateCounts > 0 && !item.hasClicked) {
                text =
                    String.format(context.getString(R.string.parent_class_update_counts), item.updateCounts)
                makeVisible(this)
            } else {
                makeGone(this)
            }

        }


    }

    /**
     * context must be non-null here; the count text is dimmed along with the title once the item
     * has been clicked.
     */
    private fun setClickChangeColor(holder: BaseViewHolder, item: ParentClassItem) {
        holder.setTextColor(
            R.id.tvTitle,
            context!!.resources.getColor(if (item.hasClicked) R.color.text_assit_title else R.color.text_title)
        )
        holder.setTextColor(
            R.id.tvNum,
            context!!.resources.getColor(if (!item.hasClicked) R.color.text_title else R.color.text_assit_title)
        )
    }

    private fun setTotalViewed(holder: BaseViewHolder, item: ParentClassItem) {
        getProgressStr(item.total, item.viewed).let {
            holder.setText(com.airclass.children.parents.am.R.id.tvProgress, it)
            // A blank string hides the label, so rows without progress data show nothing.
            holder.setVisible(com.airclass.children.parents.am.R.id.tvProgress, it.isNotBlank())
        }

    }

    private fun setRecommendIcon(holder: BaseViewHolder, item: ParentClassItem) {
        holder.getView<TextView>(R.id.tv_recommend).visibility = if (item.recommended == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setProcess(holder: BaseViewHolder, item: ParentClassItem) {
        // Counts up to and including 10000 are shown as they are. For example, 12345 / 10000 =
        // 1.2345, which rounds half-up to 1.2万; the quotient is exact because the divisor is a
        // power of ten.
        if (item.viewCounts <= UNIT_W) {
            holder.setText(R.id.tvNum, item.viewCounts.toString())
        } else {
            val vc = BigDecimal.valueOf(item.viewCounts.toLong()).divide(BigDecimal.valueOf(UNIT_W.toLong()))
            val viewCounts = vc.setScale(1, BigDecimal.ROUND_HALF_UP)
            holder.setText(R.id.tvNum, "${viewCounts}万")
        }

    }

    override fun convert(helper: BaseViewHolder, item: ParentClassItem) {
        val ivImg = helper.getView<ImageView>(com.airclass.children.parents.am.R.id.ivImg)
        ImageLoader2.loadRoundedWithPlaceholder(context, item.productCover, ivImg, 8, R.drawable.img_parents_logo)

        ifShowUpdateIcon(helper, item)
        buildTitle(helper, item)

        setProcess(helper, item)

        setRecommendIcon(helper, item)

        // This runs after buildTitle, so its title colour is the one that remains.
        setClickChangeColor(helper, item)

        setTotalViewed(helper, item)
    }
}
