package com.cyvozo.children.parents.am.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.BmResultBean

/**
 * Rows of the benchmark result: item name and value; a value below its pass mark is red, a
 * passing one green, one without a mark plain.
 */
class BmResultAdapter(context: Context?, private var data: List<BmResultBean>) :
    RecyclerView.Adapter<BmResultAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_bm_item_name)
        val value: TextView = view.findViewById(R.id.tv_bm_item_value)
    }

    fun setNewData(list: List<BmResultBean>) {
        data = list.toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bm_result, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.name.text = bean.type.title
        holder.value.text = bean.value
        holder.value.setTextColor(
            when {
                bean.pass > 0 -> 0xFF27DA7E.toInt()
                bean.pass < 0 -> 0xFFFE6667.toInt()
                else -> 0xFF666666.toInt()
            }
        )
    }

    override fun getItemCount(): Int = data.size
}
