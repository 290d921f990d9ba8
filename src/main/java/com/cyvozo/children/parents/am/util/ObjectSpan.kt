/*
 * Describes one substring for setMixedSpans, with an optional colour and click action.
 */
package com.cyvozo.children.parents.am.util

import androidx.annotation.ColorInt

class ObjectSpan(val highLightStr:String, @ColorInt val color:Int? = null, val click:(()->Unit)? = null)
