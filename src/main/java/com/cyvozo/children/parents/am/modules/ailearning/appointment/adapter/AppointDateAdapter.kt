/*
 * Binds date strings to selectable rows, showing each as a month-day label plus its weekday name,
 * with the text colour following the item's selected flag. Each helper parses the same yyyy-MM-dd
 * value on its own and returns null if that fails.
 */
package com.cyvozo.children.parents.am.modules.ailearning.appointment.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.am.modules.my.adapter.SimpleStatedStringAdapter.StatedString
import com.cyvozo.lib_common.util.DateUtils

class AppointDateAdapter(list : List<StatedString>) : BaseQuickAdapter<StatedString, BaseViewHolder>(R.layout.recycler_item_appointment_date, list) {


    /**
     * Any exception while parsing or naming the weekday yields null, so a malformed value blanks
     * this label instead of breaking the bind.
     */
    private fun buildWeekDay(dateStr: String?): String? {
        return try {
            val date = DateUtils.parseDate("yyyy-MM-dd", dateStr)
            DateUtils.weekdayName(date.time)
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Reformats a yyyy-MM-dd value as MM.dd, dropping the year.
     */
    private fun trimDate(dateStr: String?): String? {
        return try {
            val date = DateUtils.parseDate("yyyy-MM-dd", dateStr)

            DateUtils.formatDate("MM.dd", date)
        } catch (e: Exception) {
            null
        }
    }


    override fun convert(helper: BaseViewHolder, item: StatedString) {
        helper.setText(R.id.item_date, trimDate(item.value))
        helper.setText(R.id.item_weekday, buildWeekDay(item.value))

        if (item.selected) {
            // -0x1 is the ARGB int with every bit set, which is opaque white.
            helper.setTextColor(R.id.item_date, -0x1)
            helper.setTextColor(R.id.item_weekday, -0x1)
        } else {
            helper.setTextColor(R.id.item_date, ContextCompat.getColor(mContext, R.color.common_light_black_color))
            helper.setTextColor(R.id.item_weekday, ContextCompat.getColor(mContext, R.color.common_light_black_color))

        }
        // The row's selected state follows the same flag as the text colour, so state-based
        // drawables on the row can react to it.
        helper.itemView.isSelected = item.selected
    }
}
