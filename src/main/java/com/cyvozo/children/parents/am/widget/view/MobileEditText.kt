package com.cyvozo.children.parents.am.widget.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The phone number field of the sign-in screens: mainland numbers are at most 11 digits, foreign
 * ones (another region picked) up to 16; [getPhoneText] gives the number without the spaces a
 * user may type.
 */
class MobileEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var foreign = false

    init {
        inputType = InputType.TYPE_CLASS_PHONE
        applyLength()
    }

    fun setRegion(foreign: Boolean) {
        this.foreign = foreign
        applyLength()
    }

    fun getPhoneText(): String = text?.toString()?.replace(" ", "") ?: ""

    private fun applyLength() {
        filters = arrayOf(InputFilter.LengthFilter(if (foreign) 16 else 11))
    }
}
