package com.cyvozo.children.parents.aidl.api.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * What the preview entry needs to fetch a courseware preview: the lesson, and for an AI lesson
 * (from "ai") its content, plan and product.
 */
data class PreviewJoinBody(
    val lessonId: Long? = null,
    val lessonUid: String? = null,
    val lessonType: Int? = null,
    val lessonMode: Int? = null,
    val contentId: Long? = null,
    val planId: Long? = null,
    val productId: Long? = null,
    val from: String? = null
) : Parcelable {

    /** The course type sent with a preview request is the lesson mode. */
    val courseType: Int?
        get() = lessonMode

    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(lessonId)
        parcel.writeString(lessonUid)
        parcel.writeValue(lessonType)
        parcel.writeValue(lessonMode)
        parcel.writeValue(contentId)
        parcel.writeValue(planId)
        parcel.writeValue(productId)
        parcel.writeString(from)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PreviewJoinBody> {
        override fun createFromParcel(parcel: Parcel): PreviewJoinBody = PreviewJoinBody(parcel)

        override fun newArray(size: Int): Array<PreviewJoinBody?> = arrayOfNulls(size)
    }
}
