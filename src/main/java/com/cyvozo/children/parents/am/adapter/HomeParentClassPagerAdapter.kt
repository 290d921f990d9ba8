/*
 * Drives a ViewPager of topic pages, where each page inflates one layout with four fixed lesson
 * slots and fills them from that topic's lessons. instantiateItem inflates and binds a page, adds
 * it to the container and returns the view itself as the page key, which destroyItem and
 * isViewFromObject rely on. bindData fills at most four slots, taking each slot's cover, title,
 * update count, view count and recommend tag from one lesson. A click marks the lesson as clicked
 * and passes it to the optional listener. getItemPosition returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page, so the clicked state can show.
 */
package com.cyvozo.children.parents.am.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.HomeParentClassItem
import com.cyvozo.children.parents.aidl.api.bean.ParentClassItem
import com.cyvozo.children.parents.am.widget.view.MultiStyleText
import com.cyvozo.children.parents.am.image.ImageLoader2
import com.cyvozo.children.parents.am.util.CountFormatter
import com.cyvozo.children.parents.am.util.makeGone
import com.cyvozo.children.parents.am.util.makeVisible

class HomeParentClassPagerAdapter(
        val list: List<HomeParentClassItem>,
        val listener: OnItemClickListener? = null) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the View returned by instantiateItem, so this cast always matches.
        container.removeView(`object` as View)

    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position].topicName
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_home_parent_class, container, false)
        view.id = position
        val vh = HomeParentClassVH(view)
        // A null lessons list leaves every slot of the page unbound.
        bindData(vh, list[position].lessons)
        container.addView(view)
        return view
    }

    private fun bindData(holder: HomeParentClassVH, listPerPage: List<ParentClassItem>?) {
        listPerPage?.let { list ->
            val maxShowNum = 4
            // With 6 lessons only the first 4 are taken, so the index never passes the four
            // entries in the holder's slot arrays. Lists of 4 or fewer are used whole.
            val shownItems: List<ParentClassItem> = if (list.size > maxShowNum) {
                list.subList(0, maxShowNum)
            } else list
            shownItems.forEachIndexed { index: Int, parentClassItem: ParentClassItem ->
                holder.parents[index].makeVisible()

                // Loads the cover with a radius of 8 and shows the logo drawable as a placeholder.
                ImageLoader2.loadRoundedWithPlaceholder(
                        holder.children[index].ivImg.context,
                        parentClassItem.productCover,
                        holder.children[index].ivImg,
                        8,
                        R.drawable.img_parents_logo
                )
                buildTitle(holder.children[index].tvTitle, parentClassItem)
                ifShowUpdateIcon(holder.children[index].updateTv, parentClassItem)
                setTotalViewed(holder.children[index].tvNum, holder.children[index].viewed, parentClassItem.viewCounts)
                setRecommendIcon(holder.children[index].tvRecommend, parentClassItem)
                setItemClickListener(holder.parents[index], parentClassItem)
            }
        }
    }

    /**
     * Styles are cleared first, then the optional NEW tag is added before the product name so it
     * renders in front of it. applyStyles must run last to draw the result.
     */
    private fun buildTitle(view: MultiStyleText, item: ParentClassItem) {
        view.clearStyles()
        val content = MultiStyleText.Style.Builder(item.productName).build()
        // The tag shows only for updated lessons that have not been clicked yet.
        if (item.updateStatus && !item.hasClicked) {
            val newTag = MultiStyleText.Style.Builder("NEW")
                    .textColor(Color.WHITE)
                    .bold()
                    .backgroundColor(ContextCompat.getColor(view.context, R.color.color_FF756B))
                    .textSize(10)
                    .cornerRadius(4)
                    .paddingTop(2)
                    .paddingBottom(2)
                    .paddingLeft(4)
                    .paddingRight(4)
                    .marginRight(4)
                    .build()
            view.addStyle(newTag)
        }
        view.addStyle(content)
        // Clicked lessons use the assist title color, and unclicked ones use the normal title
        // color.
        val color =
                if (item.hasClicked)
                    view.context.resources.getColor(R.color.text_assit_title)
                else
                    view.context.resources.getColor(R.color.text_title)
        view.setTextColor(color)
        view.applyStyles()
    }

    private fun ifShowUpdateIcon(updateView: TextView, item: ParentClassItem) {
        // For example, 3 updates on an unclicked lesson puts 3 into the resource format string. A
        // count of 0 or a clicked lesson hides the label.
        if (item.updateCounts > 0 && !item.hasClicked) {
            val string = updateView.context.getString(R.string.parent_class_update_counts)
            val format = String.format(string, item.updateCounts)
            updateView.text = format
            updateView.makeVisible()
        } else {
            updateView.makeGone()
        }
    }

    private fun setItemClickListener(view: View, item:ParentClassItem) {
        view.setOnClickListener {
            // This changes the shared item, but the slot is not rebound here. The NEW tag, update
            // label and color only change when the page is instantiated again, for example after
            // notifyDataSetChanged.
            item.hasClicked = true
            listener?.onItemClick(item)
        }
    }

    private fun setRecommendIcon(tvRecommend: TextView, item: ParentClassItem) {
        // recommended is nullable, so null is treated like false and hides the tag.
        tvRecommend.visibility = if (item.recommended == true) View.VISIBLE else View.GONE
    }

    private fun setTotalViewed(tvNum: TextView, viewed: ViewGroup, count: Int) {
        // A zero or negative count hides the whole viewed group, not just the number.
        if (count > 0) {
            tvNum.text = CountFormatter.formattedCountCN(count)
            viewed.makeVisible()
        } else {
            viewed.makeGone()
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Pages are matched by identity with the key returned from instantiateItem.
        return view == `object`
    }

    /**
     *  当调用 notifyDataSetChanged 时，要让所有的View都刷新，需要让getItemPosition返回POSITION_NONE
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * parents and children are parallel arrays, so the same index addresses one slot's container
     * view and its inner views.
     */
    class HomeParentClassVH(
            view: View) : BaseViewHolder(view) {
        val item1View = view.findViewById<View>(R.id.item1)
        val item2View = view.findViewById<View>(R.id.item2)
        val item3View = view.findViewById<View>(R.id.item3)
        val item4View = view.findViewById<View>(R.id.item4)

        val item1 = HomeParentClassItemVH(item1View)
        val item2 = HomeParentClassItemVH(item2View)
        val item3 = HomeParentClassItemVH(item3View)
        val item4 = HomeParentClassItemVH(item4View)

        val parents = arrayOf(item1View, item2View, item3View, item4View)
        val children = arrayOf(item1, item2, item3, item4)

        class HomeParentClassItemVH(view: View) {
            val ivImg = view.findViewById<ImageView>(com.airclass.children.parents.am.R.id.ivImg)
            val updateTv = view.findViewById<TextView>(R.id.tvUpdate)
            val tvTitle = view.findViewById<MultiStyleText>(R.id.tvTitle)
            val tvNum = view.findViewById<TextView>(R.id.tvNum)
            val viewed = view.findViewById<ViewGroup>(R.id.group_viewed)
            val tvRecommend = view.findViewById<TextView>(R.id.tv_recommend)
        }
    }

    interface OnItemClickListener {
        /**
         * Called after hasClicked has already been set to true on the item.
         */
        fun onItemClick(item: ParentClassItem)
    }
}
