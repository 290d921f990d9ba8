package com.cyvozo.children.parents.aidl.api.bean

/**
 * One step of the trial-lesson page as TestLessonParser builds it from a TestLessonBean.
 */
class TestLessonItem(var status: TestLessonItemType? = null) {
    var showSubScript: Int = 0
    var showTips: Boolean = false
    var showReport: Boolean = false
    var showImages: Boolean = false
    var showReviewData: Boolean = false
    var rightButton: RightButton? = null
    var statusText: StatusText? = null
    var subTitle: String? = null
    var tips: String? = null
    var day: Int = 0
    var time: Long = 0
    var skills: List<TestLessonBean.AttendClass.Ability>? = null
    var skillTotal: Int = 0
    var skillLabel: String? = null
    var pics: List<String>? = null
    var classEvents: ArrayList<ClassEventItem>? = null
    var bizId: Long? = null
    var topicId: Long? = null
}
