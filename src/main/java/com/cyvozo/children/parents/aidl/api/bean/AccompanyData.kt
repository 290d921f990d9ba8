package com.cyvozo.children.parents.aidl.api.bean

/**
 * The study-companion home of the child: selected topics, admission letter and, per topic, the
 * lesson diary, exercise rates, task progress and summary.
 */
data class AccompanyData(
        val name: String? = null,
        val hasSelectClass: Boolean = false,
        val hasAdmission: Boolean = false,
        val letterOfAdmission: LetterOfAdmission? = null,
        val recentlyTopic: MutableList<Topic>? = null,
        val courseSystemUrl: String? = null,
        val tips: List<String>? = null,
        val classExercise: List<ClassExercise>? = null,
        val unitTestRightRate: UnitTestRightRate? = null,
        val studyTaskProgress: StudyTaskProgress? = null,
        val summaryDiary: SummaryDiary? = null,
        val lessonDiary: LessonDiary? = null
) {

    data class UnitTestRightRate(val userRate: Int = 0, val averageRate: Int = 0)

    data class StudyTaskProgress(
            val practiceDone: Int = 0,
            val practiceTotal: Int = 0,
            val videoDone: Int = 0,
            val videoTotal: Int = 0,
            val unitTestVO: UnitTest? = null,
            val teacherComments: String? = null
    )

    /** state 1 = test done; rightRate in percent. */
    data class UnitTest(val state: Int = 0, val rightRate: Int = 0, val reportUrl: String? = null, val testUrl: String? = null) {
        fun complete(): Boolean = state == 1

        fun url(): String? = if (complete()) reportUrl else testUrl
    }

    data class SummaryDiary(
            val show: Boolean = false,
            val attendClassCount: AttendClassCount? = null,
            val inClassBehave: List<TopicBehavior>? = null
    )

    data class AttendClassCount(val classAttendCount: Int = 0, val attendRate: Int = 0)

    data class LessonDiary(val defaultLesson: Int = 0, val diaryList: List<DiaryItem>? = null)

    /**
     * One lesson of the diary. The *State fields: 0 not dispatched, 1 to do, 2 done;
     * videoState: 0 no task, 1 waiting for upload, 2 done.
     */
    data class DiaryItem(
            val lessonId: Long? = null,
            val lessonUid: String? = null,
            val lessonType: Int? = null,
            val lessonMode: Int? = null,
            val previewState: Int = 0,
            val classExerciseState: Int = 0,
            val classExerciseUrl: String? = null,
            val afterClassExerciseState: Int = 0,
            val afterClassExerciseUrl: String? = null,
            val videoState: Int = 0,
            val videoTopicId: Long = 0,
            val todoUrl: String? = null
    ) {
        fun noPreviewCourse(): Boolean = previewState == 0

        fun classExerciseNotDispatch(): Boolean = classExerciseState == 0

        fun afterClassExerciseNotDispatch(): Boolean = afterClassExerciseState == 0

        fun isVideoDone(): Boolean = videoState == 2

        fun videoWaitUpload(): Boolean = videoState == 1
    }
}
