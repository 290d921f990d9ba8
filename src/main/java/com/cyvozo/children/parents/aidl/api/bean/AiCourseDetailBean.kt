package com.cyvozo.children.parents.aidl.api.bean

/**
 * Detail of an AI course package (bought or recommended): product, progress, expiry, booking and
 * purchase links, and its lessons. parse() sorts the lessons into finished and unfinished ones.
 */
data class AiCourseDetailBean(
        val type: Int? = null,
        val productId: Long = 0,
        val planId: Long? = null,
        val productName: String? = null,
        val productImageUrl: String? = null,
        val productIntroUrl: String? = null,
        val studyNum: Int = 0,
        val totalNum: Int? = null,
        /** Expiry time in ms, null when the package does not expire. */
        val expiryDate: Long? = null,
        var suitableGrade: String? = null,
        val stuGradeCode: String? = null,
        val openType: Int = 0,
        /** "0" = no longer on sale. */
        val onSale: String? = null,
        val ownership: Ownership = Ownership(),
        val lessonArranged: Boolean? = null,
        val showAppointLessonFloat: Boolean? = null,
        val showAppointLessonPopup: Boolean? = null,
        val appointLessonFloat: AppointLessonFloat? = null,
        val buyLessonMiniProgram: AppointLessonFloat? = null,
        val buyLessonText: String? = null,
        val buyLessonQRCodeImageUrl: String? = null,
        val followMiniProgramId: String? = null,
        val followMiniProgram: String? = null,
        /** 1 = open lesson reminders, 2 = claim the lesson gift. */
        val followMiniProgramType: Int = 0,
        val appointCode: String? = null,
        val lessonCatalog: List<AiCourseDetailItem>? = null,
        val lessons: List<AiCourseDetailItem>? = null
) {

    var finishedLessons: List<AiCourseDetailItem>? = null
        private set

    var unfinishedLessons: List<AiCourseDetailItem>? = null
        private set

    /** Splits lessons into finishedLessons (lesson completed) and unfinishedLessons. */
    fun parse() {
        val all = lessons ?: emptyList()
        finishedLessons = all.filter { it.lessonCompleted() }
        unfinishedLessons = all.filterNot { it.lessonCompleted() }
    }

    data class Ownership(val bought: Boolean = false, val expired: Boolean = false)
}
