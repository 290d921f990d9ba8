/*
 * Binds ParentTestOption rows with an order label, content and an optional free-text answer field.
 * Each bind detaches the TextWatcher left on the recycled holder. When the option takes a text
 * answer, a new watcher is attached and stored in the custom ViewHolder so the next bind can
 * remove it. Edits are forwarded as whole strings to one shared listener.
 */
package com.cyvozo.children.parents.am.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.children.parents.aidl.api.bean.ParentTestOption

class ParentTestOptionAdapter @JvmOverloads constructor(
    layoutResId: Int = R.layout.item_recycler_parent_test_option,
    data: MutableList<ParentTestOption>? = null
) : BaseQuickAdapter<ParentTestOption, ParentTestOptionAdapter.ViewHolder>(layoutResId, data) {

    /**
     * Shared by every row, it receives the text but not which option the text came from.
     */
    var onTextChangeListener: OnTextChangeListener? = null

    override fun convert(helper: ViewHolder, item: ParentTestOption) {
        // 移除复用时遗留的文本监听
        helper.textWatcher?.let {
            helper.getView<EditText>(R.id.et_answer).removeTextChangedListener(it)
            helper.textWatcher = null
        }

        when (item.showTextAnswer) {
            true -> {
                val editText = helper.getView<EditText>(R.id.et_answer)
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    // This also fires for the setText below that fills in item.textAnswer, because
                    // the watcher is already attached by then.
                    override fun afterTextChanged(s: Editable?) {
                        onTextChangeListener?.onTextChange(s.toString())
                    }

                }
                editText.addTextChangedListener(textWatcher)
                helper.textWatcher = textWatcher
            }
            false -> {

            }
        }

        // The colour branch below reads this view state rather than the item.
        helper.itemView.isSelected = item.selected

        helper.setGone(R.id.tv_order, item.showOrder)
        helper.setText(R.id.tv_order, item.order)
        helper.setText(R.id.tv_content, item.content)

        helper.setGone(R.id.et_answer, item.showTextAnswer)
        helper.setText(R.id.et_answer, item.textAnswer)

        if (helper.itemView.isSelected) {
            helper.setTextColor(R.id.tv_order, mContext.resources.getColor(R.color.color_FCFDFD))
            helper.setTextColor(R.id.tv_content, mContext.resources.getColor(R.color.color_FCFDFD))
        } else if (!helper.itemView.isSelected) {
            helper.setTextColor(R.id.tv_order, mContext.resources.getColor(R.color.color_333333))
            helper.setTextColor(R.id.tv_content, mContext.resources.getColor(R.color.color_333333))
        }

        helper.getView<TextView>(R.id.tv_content).apply {
            // type 1 centres the content; every other value aligns it left.
            gravity = when (item.type) {
                //居中
                1 -> {
                    Gravity.CENTER
                }

                //左对齐
                else -> {
                    Gravity.LEFT
                }
            }
        }
    }

    /**
     * Holds the watcher attached in the last bind so convert can detach it.
     */
    class ViewHolder(view: View) : BaseViewHolder(view) {
        var textWatcher: TextWatcher? = null
    }

    interface OnTextChangeListener {
        fun onTextChange(content: String?)
    }
}
