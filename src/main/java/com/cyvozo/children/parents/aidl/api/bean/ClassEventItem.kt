package com.cyvozo.children.parents.aidl.api.bean

/**
 * Events of a trial lesson at one moment: the clock time and the event labels.
 */
data class ClassEventItem(val time: String?, val descs: ArrayList<String>?)
