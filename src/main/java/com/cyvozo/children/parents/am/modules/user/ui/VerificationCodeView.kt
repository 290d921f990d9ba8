package com.cyvozo.children.parents.am.modules.user.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Row of one-digit boxes for the SMS code. Typing a digit moves to the next box, delete on an
 * empty box goes back; the listener hears the whole code once every box is filled, and hears
 * it is incomplete again when a box is cleared.
 */
class VerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnCodeFinishListener {
        fun onCodeComplete(view: View?, content: String)
        fun onCodeIncomplete(view: View?, code: String?)
    }

    private var listener: OnCodeFinishListener? = null
    private val boxes = ArrayList<EditText>()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (i in 0 until CODE_LENGTH) {
            val box = EditText(context).apply {
                gravity = Gravity.CENTER
                inputType = InputType.TYPE_CLASS_NUMBER
                filters = arrayOf(InputFilter.LengthFilter(1))
                setTextColor(Color.parseColor("#333333"))
            }
            box.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty() && i < CODE_LENGTH - 1) boxes[i + 1].requestFocus()
                    notifyListener()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && box.text.isEmpty() && i > 0) {
                    boxes[i - 1].setText("")
                    boxes[i - 1].requestFocus()
                    true
                } else false
            }
            boxes.add(box)
            addView(box, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun getCode(): String = boxes.joinToString("") { it.text.toString() }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener?) {
        this.listener = listener
    }

    fun clearCode() {
        for (i in boxes.indices.reversed()) boxes[i].setText("")
        boxes[0].requestFocus()
    }

    private fun notifyListener() {
        val code = getCode()
        if (code.length == CODE_LENGTH) listener?.onCodeComplete(this, code) else listener?.onCodeIncomplete(this, code)
    }

    companion object {
        const val CODE_LENGTH = 4
    }
}
