/*
 * Binds each home-page row of parent class lessons for a RecyclerView through BaseQuickAdapter,
 * showing up to two lesson cards from the item's lessons list. convert decides which cards are
 * visible, setValue fills one card's cover and update badge, and buildTitle rebuilds that card's
 * styled title. The nullable context is read with !! in setValue and buildTitle, so it must be set
 * before any row with lessons is bound.
 */
package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.HomeParentClassItem
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible
import com.cyvozo.children.parents.am.widget.view.MultiStyleText
import com.cyvozo.children.parents.am.widget.view.MultiStyleText.Style

class HomeParentClassListAdapter @JvmOverloads constructor(
    var context: Context?,
    data: List<HomeParentClassItem>? = null,
    val topDp: Int = 0
) :
    BaseQuickAdapter<HomeParentClassItem, HomeParentClassListAdapter.HomeParentClassVH>(R.layout.item_home_parent_class, data) {

    /**
     * Row holder that looks up four card containers once, when the row view is created; convert
     * only binds item1 and item2.
     */
    class HomeParentClassVH(view: View) : BaseViewHolder(view) {
        val item1View: View = view.findViewById(R.id.item1)
        val item2View: View = view.findViewById(R.id.item2)
        val item3View: View = view.findViewById(R.id.item3)
        val item4View: View = view.findViewById(R.id.item4)

        val item1 = ItemViewHolder(item1View)
        val item2 = ItemViewHolder(item2View)
        val item3 = ItemViewHolder(item3View)
        val item4 = ItemViewHolder(item4View)

        /**
         * Per-card view lookup; the shown methods write only ivImg, tvUpdate and tvTitle.
         */
        class ItemViewHolder(view: View) {
            val ivImg = view.findViewById<ImageView>(R.id.ivImg)
            val tvUpdate = view.findViewById<TextView>(R.id.tvUpdate)
            val tvTitle = view.findViewById<MultiStyleText>(R.id.tvTitle)
            val tvNum = view.findViewById<TextView>(R.id.tvNum)
            val groupViewed = view.findViewById<ViewGroup>(R.id.group_viewed)

        }
    }

    private fun buildTitle(tvTitle: MultiStyleText, parentClass: ParentClassItem) {
        // Rows are recycled, so clearing first stops a previous lesson's tag and title from piling
        // up in the same view.
        tvTitle.clearStyles()
        val titleStyle = Style.Builder(parentClass.productName).build()
        // recommended is nullable and compared to true, so null counts as not recommended. The
        // recommended tag wins over NEW: recommended=true, updateStatus=true, hasClicked=false
        // shows only the recommended tag.
        if (parentClass.recommended == true) {
            tvTitle.addStyle(
                Style.Builder("推荐")
                    .textColor(
                        ContextCompat.getColor(context!!, R.color.color_FF5C5C)
                    )
                    .textSize(12)
                    .backgroundColor(
                        ContextCompat.getColor(context!!, R.color.color_FFE2E2)
                    )
                    .cornerRadius(8)
                    .bold()
                    .paddingTop(2)
                    .paddingBottom(2)
                    .paddingLeft(4) // 上下左右定义一个不成熟的规范好了
                    .paddingRight(4)
                    .marginRight(5)
                    .build()
            )
            // The tag style is added before the title, so it renders ahead of the product name.
            tvTitle.addStyle(titleStyle)
        } else if (parentClass.updateStatus && !parentClass.hasClicked) {
            tvTitle.addStyle(
                Style.Builder("NEW")
                    .textColor(Color.WHITE)
                    .bold()
                    .backgroundColor(
                        ContextCompat.getColor(context!!, R.color.color_FF756B)
                    )
                    .textSize(11)
                    .cornerRadius(8)
                    .paddingTop(2)
                    .paddingBottom(2)
                    .paddingLeft(4) // 上下左右定义一个不成熟的规范好了
                    .paddingRight(4)
                    .marginRight(4)
                    .build()
            )
            tvTitle.addStyle(titleStyle)
        } else {
            tvTitle.addStyle(titleStyle)
        }
        // Clicked lessons use the assist colour and unclicked ones the main title colour; this is
        // set before applyStyles renders the styles.
        tvTitle.setTextColor(
            context!!.resources.getColor(if (parentClass.hasClicked) R.color.text_assit_title else R.color.text_title)
        )
        tvTitle.applyStyles()
    }

    private fun setValue(parentClass: ParentClassItem, holder: HomeParentClassVH.ItemViewHolder) {
        val icon = holder.ivImg
        // Loads the cover with corner radius 8, using img_parents_logo as the placeholder image.
        ImageLoader2.loadRoundedWithPlaceholder(
            context,
            parentClass.productCover,
            icon,
            8,
            R.drawable.img_parents_logo
        )
        // The badge shows only for unclicked lessons with a positive count: updateCounts=3 and
        // hasClicked=false fills the format string with 3. A count of 0 or a clicked lesson hides
        // it.
        if (parentClass.updateCounts > 0 && !parentClass.hasClicked) {
            holder.tvUpdate.text =
                String.format(context!!.getString(R.string.parent_class_update_counts), parentClass.updateCounts)
            makeVisible(holder.tvUpdate)
        } else {
            makeGone(holder.tvUpdate)
        }
        buildTitle(holder.tvTitle, parentClass)
    }

    override fun convert(helper: HomeParentClassVH, item: HomeParentClassItem) {
        val lessons = item.lessons
        // A null or empty list hides both cards with GONE.
        if (lessons.isNullOrEmpty()) {
            helper.item2View.visibility = View.GONE
            helper.item1View.visibility = View.GONE
        } else {
            setValue(lessons[0], helper.item1)
            helper.item1View.visibility = View.VISIBLE
            // Click listeners are registered on each bind, so the adapter's child-click callback
            // fires for the visible cards.
            helper.addOnClickListener(R.id.item1)
            if (lessons.size >= 2) {
                setValue(lessons[1], helper.item2)
                helper.item2View.visibility = View.VISIBLE
                helper.addOnClickListener(R.id.item2)
            } else {
                // INVISIBLE rather than GONE keeps the second card's space in the layout while
                // hiding it. Lessons after the second are never shown.
                helper.item2View.visibility = View.INVISIBLE
            }
        }
    }

}
