package com.cyvozo.children.parents.am.util

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.cyvozo.children.parents.aidl.R

/**
 * Coordinates are [x, y] relative to the window, not the screen.
 */
fun View.getLocation(): IntArray {
    val location = IntArray(2)
    getLocationInWindow(location)
    return location
}

//===========================可复用
var View?.visible: Boolean
    get() {
        // A null view reads as not visible.
        return if(this != null && this.visibility == View.VISIBLE){
            true
        } else{
            false
        }
    }
    set(value) {
        if(null != this){
            // False means GONE, not INVISIBLE. A null view is ignored.
            this.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

fun View?.makeGone() {
    if(null != this){
        if (visibility != View.GONE) {
            visibility = View.GONE
        }
    }
}

@JvmName("makeGoneOf")
fun makeGone(view: View?) = view.makeGone()

fun View?.makeGoneWithAnimation() {
    if(null != this){
        visibility = View.GONE
    }
    // On a null receiver the assignment is skipped and the animation is never loaded.
    this?.animation = AnimationUtils.loadAnimation(this?.context, R.anim.fade_out)
}

fun View?.makeInVisible() {
    if(null != this){
        visibility = View.INVISIBLE
    }
}

fun View?.makeInVisibleWithAnimation() {
    if(null != this){
        visibility = View.INVISIBLE
    }
    this?.animation = AnimationUtils.loadAnimation(this?.context, R.anim.fade_out)
}

fun View?.makeVisible() {
    if(null != this){
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }
}

@JvmName("makeVisibleOf")
fun makeVisible(view: View?) = view.makeVisible()

fun View?.makeVisibleWithAnimation() {
    if(null != this){
        visibility = View.VISIBLE
    }
    this?.animation = AnimationUtils.loadAnimation(this?.context, R.anim.fade_in)
}

// Shows all views when the receiver is true, hides them otherwise
inline fun <reified T : View> Boolean?.visible(vararg ts: T?) {
    for (i in ts){
        // A null receiver counts as false, so every view is set to GONE.
        i.visible = this ?: false
    }
}

fun View.setWidthHeight(w:Int?=null,h:Int?=null) {
    var layoutParams = this.layoutParams
    // A view without params gets MATCH_PARENT (-1) for both width and height.
    if (layoutParams==null){
        layoutParams = ViewGroup.LayoutParams(-1,-1)
    }
    // A null argument keeps the current width or height.
    if (w==null){
        layoutParams.width =layoutParams.width
    }else{
        layoutParams.width = w
    }
    if (h==null){
        layoutParams.height =layoutParams.height
    }else{
        layoutParams.height = h
    }
    // Reassigning the params is what makes the view apply the new size.
    this.layoutParams = layoutParams
}
