package com.cyvozo.children.parents.aidl.api.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * What an AI lesson step hands on to the next one (energy-fruit dialog, homework page, route event,
 * activity result). flag tells whether the step info was fetched; h5ReportUrl is the homework page of
 * the step.
 */
open class AiClassRoomBean @JvmOverloads constructor(
        var contentId: Long,
        var planId: Long,
        var productId: Long,
        var lessonId: Long,
        var aiLessonType: Int,
        var lessonMode: Int,
        var startTimeTimestamp: Long?,
        var nextStepEnergyValue: Int?,
        var nextStepFinish: Boolean?,
        var flag: Boolean = false,
        var h5ReportUrl: String? = null
) : Parcelable {

    /** Copy of another bean (e.g. the one an AiClassRoomEvent carries). */
    constructor(other: AiClassRoomBean) : this(other.contentId, other.planId, other.productId, other.lessonId,
            other.aiLessonType, other.lessonMode, other.startTimeTimestamp, other.nextStepEnergyValue,
            other.nextStepFinish, other.flag, other.h5ReportUrl) {
        routingAiDirect = other.routingAiDirect
        isVideoLesson = other.isVideoLesson
    }

    /** true: go straight on to the next step; false: show the homework/energy dialog first. */
    var routingAiDirect: Boolean = false

    var isVideoLesson: Boolean = false

    val homeworkUrl: String?
        get() = h5ReportUrl

    val startTime: Long?
        get() = startTimeTimestamp

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(contentId)
        dest.writeLong(planId)
        dest.writeLong(productId)
        dest.writeLong(lessonId)
        dest.writeInt(aiLessonType)
        dest.writeInt(lessonMode)
        dest.writeValue(startTimeTimestamp)
        dest.writeValue(nextStepEnergyValue)
        dest.writeValue(nextStepFinish)
        dest.writeInt(if (flag) 1 else 0)
        dest.writeString(h5ReportUrl)
        dest.writeInt(if (routingAiDirect) 1 else 0)
        dest.writeInt(if (isVideoLesson) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiClassRoomBean> = object : Parcelable.Creator<AiClassRoomBean> {
            override fun createFromParcel(source: Parcel): AiClassRoomBean {
                val classLoader = AiClassRoomBean::class.java.classLoader
                val bean = AiClassRoomBean(source.readLong(), source.readLong(), source.readLong(), source.readLong(),
                        source.readInt(), source.readInt(), source.readValue(classLoader) as Long?,
                        source.readValue(classLoader) as Int?, source.readValue(classLoader) as Boolean?,
                        source.readInt() == 1, source.readString())
                bean.routingAiDirect = source.readInt() == 1
                bean.isVideoLesson = source.readInt() == 1
                return bean
            }

            override fun newArray(size: Int): Array<AiClassRoomBean?> = arrayOfNulls(size)
        }
    }
}
