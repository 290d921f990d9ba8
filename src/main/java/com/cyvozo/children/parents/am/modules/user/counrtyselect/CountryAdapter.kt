package com.cyvozo.children.parents.am.modules.user.counrtyselect

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.CountryModel

/**
 * Rows of the country picker: name and dialling code. A tap on a row is reported as a child click
 * on the row, so the screen reads the position from its OnItemChildClickListener.
 */
class CountryAdapter(val context: Context, data: List<CountryModel>? = null) :
    BaseQuickAdapter<CountryModel, BaseViewHolder>(R.layout.item_login_country, data?.let { ArrayList(it) }) {

    override fun convert(helper: BaseViewHolder, item: CountryModel) {
        helper.setText(R.id.tv_country_name, item.name)
        helper.setText(R.id.tv_country_code, item.code)
        helper.addOnClickListener(R.id.layout_country_item)
    }

    /**
     * Position of the first row of the group [letter], or -1 when no row has it.
     */
    fun getPositionForLetter(letter: String): Int = data.indexOfFirst { it.letter == letter }
}
