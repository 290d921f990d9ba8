/*
 * Turns one TestLessonBean into a list of TestLessonItem rows for display, and maps the same bean
 * onto SvRoomBean and LessonBean. buildItems calls one private builder per section (preview,
 * class, practice, video, review). Each builder sets the row's button and flags from that
 * section's data. fillItemDetails then makes a second pass over the finished list to copy text,
 * countdown and media fields by each item's status. Review rows also get their interaction events
 * grouped by relative time through buildClassEvents. Nothing is kept between calls, and every
 * method is reached through the companion object.
 */
package com.cyvozo.children.parents.am.testlesson

import android.util.SparseArray

import com.cyvozo.children.parents.aidl.api.bean.ClassEventItem
import com.cyvozo.children.parents.aidl.api.bean.InteractionDataDTO
import com.cyvozo.children.parents.aidl.api.bean.LessonBean
import com.cyvozo.children.parents.aidl.api.bean.RightButton
import com.cyvozo.children.parents.aidl.api.bean.RightButtonClickStatus
import com.cyvozo.children.parents.aidl.api.bean.RightButtonShowType
import com.cyvozo.children.parents.aidl.api.bean.StatusText
import com.cyvozo.children.parents.aidl.api.bean.StatusType
import com.cyvozo.children.parents.aidl.api.bean.SvRoomBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonBean
import com.cyvozo.children.parents.aidl.api.bean.TestLessonItem
import com.cyvozo.children.parents.aidl.api.bean.TestLessonItemType
import com.cyvozo.children.parents.am.util.AppConfigStore
import com.cyvozo.lib_common.util.DateUtils

class TestLessonParser {
    companion object {

        fun buildItems(testLessonBean: TestLessonBean): ArrayList<TestLessonItem> {
            // Row order is fixed: preview, then class, then practice, video and review. An absent
            // student gets only the first two rows, so the list holds either 2 or 5 items.
            val items = ArrayList<TestLessonItem>()
            val previewItem = buildPreviewItem(testLessonBean)
            val classingItem = buildClassItem(testLessonBean)
            items.add(previewItem)
            items.add(classingItem)
            if (!testLessonBean.isAbsent) {
                val practiceItem = buildPracticeItem(testLessonBean)
                val videoItem = buildVideoItem(testLessonBean)
                val reviewItem = buildReviewItem(testLessonBean)

                items.add(practiceItem)
                items.add(videoItem)
                items.add(reviewItem)
            }
            // Details are filled only after every row exists, because fillItemDetails matches rows
            // by status rather than by index.
            fillItemDetails(testLessonBean, items)
            return items
        }

        fun toSvRoomBean(bean: TestLessonBean?): SvRoomBean {
            // A null bean yields a SvRoomBean with only its default values.
            val svRoomBean = SvRoomBean()
            if (bean != null) {
                svRoomBean.lessonId = "${bean.lessonId}"
                // Both lessonUid here and attendClass below are dereferenced with !!, so a
                // non-null bean is expected to carry both.
                svRoomBean.lessonUId = bean.lessonUid!!
                svRoomBean.startTime = bean.startTime
                svRoomBean.endTime = bean.endTime
                // Duration is read back from the two fields just assigned. Integer division by
                // 60_000 drops any partial minute, so a difference of 2_730_000 gives 45.
                svRoomBean.duration = ((svRoomBean.endTime - svRoomBean.startTime) / 60_000).toInt()
                svRoomBean.subjectName = bean.subject
                svRoomBean.classType = bean.lessonMode
                svRoomBean.lessonType = bean.lessonType
                svRoomBean.teacherName = bean.seller?.name
                svRoomBean.teacherMobile = bean.seller?.mobile
                svRoomBean.newChannel = bean.attendClass!!.newChannel
                svRoomBean.isParentEvaluated = bean.isParentEvaluated
                svRoomBean.parentEvaluateUrl = bean.parentEvaluateUrl
            }
            return svRoomBean
        }

        fun toLessonBean(bean: TestLessonBean?): LessonBean {
            val lessonBean = LessonBean()
            lessonBean.inDeviceCheck = 3
            if (bean != null) {
                lessonBean.lessonId = bean.lessonId!!
                lessonBean.lessonUID = bean.lessonUid
                lessonBean.classType = bean.lessonMode
                lessonBean.lessonType = bean.lessonType
                lessonBean.headTeacherName = bean.seller?.name
                // The phone falls back to seller.freeMobile when mobile is null, empty or blank.
                // It stays null only if both are missing.
                lessonBean.headTeacherPhone = bean.seller?.mobile.let {
                    if (it.isNullOrBlank()) {
                        bean.seller?.freeMobile
                    } else {
                        bean.seller?.mobile
                    }
                }
                lessonBean.iconColor = bean.subjectColor
                lessonBean.iconWord = bean.subjectWord
                lessonBean.lessonStartTime = bean.startTime
                lessonBean.lessonEndTime = bean.endTime
                lessonBean.subjectName = bean.subject
                lessonBean.subjectCode = bean.subjectCode
                // Unlike toSvRoomBean, a missing attendClass leaves isNewChannel false instead of
                // being dereferenced.
                lessonBean.isNewChannel = bean.attendClass?.newChannel ?: false
            }

            // Countdown and lateness are copied only when attendClass is present. A null bean
            // skips this block just as it skips the one above.
            bean?.attendClass?.let {
                lessonBean.countdownDays = it.countdownDays
                lessonBean.countdownSeconds = it.countdownSeconds.toInt()
                lessonBean.late = it.late
            }

            return lessonBean
        }

        /**
         * With no preview section the row keeps its constructor defaults, because every assignment
         * below depends on preview being present.
         */
        private fun buildPreviewItem(bean: TestLessonBean): TestLessonItem {
            val item = TestLessonItem(status = TestLessonItemType.PREVIEW)
            bean.preview?.let {
                item.showSubScript = 0
                item.showTips = it.extended
                // The extended flag picks both the style (red or small gray) and the label. The
                // click status is PRE either way.
                item.rightButton = RightButton(
                    if (it.extended) {
                        RightButtonShowType.RED_BUTTON
                    } else {
                        RightButtonShowType.GRAY_LITTLE_BUTTON
                    },
                    RightButtonClickStatus.PRE,
                    if (it.extended) {
                        "去预习"
                    } else {
                        "查看预习"
                    })
            }
            return item
        }

        private fun buildClassItem(bean: TestLessonBean): TestLessonItem {
            // In both when blocks below, branch order sets the priority. For example, an absent
            // flag wins over late for the status text.
            val item = TestLessonItem(status = TestLessonItemType.CLASSING)
            bean.attendClass?.let {
                item.showSubScript = 0
                item.statusText = when {
                    it.absent -> {
                        StatusText(StatusType.TEXT, "#FF6767", "课程未出席")
                    }
                    it.late -> {
                        StatusText(StatusType.TEXT, "#FF6767", "已迟到，无法上课")
                    }
                    it.classing() -> {
                        StatusText(StatusType.TEXT, "#FFBA08", "正在进行中")
                    }
                    // This branch is reached only when the class is not in progress, less than a
                    // full day remains, and the seconds are not negative. It shows a countdown
                    // style with no text.
                    it.countdownDays < 1 && it.countdownSeconds >= 0 -> {
                        StatusText(StatusType.COUNTDOWN, "#FFBA08")
                    }
                    else -> {
                        StatusText(StatusType.NONE)
                    }
                }
                item.rightButton = when {
                    // A class that has ended, is not extended and has no report yet gets a
                    // non-clickable gray label. Once the report exists, the viewed flag picks
                    // between the gray "report" button and the red "view" button.
                    !it.extended && it.classEnd() && !it.reportGenerated -> {
                        RightButton(
                            RightButtonShowType.GRAY_LITTLE_BUTTON_NO_DIRECTION,
                            RightButtonClickStatus.NONE,
                            "报告生成中"
                        )
                    }
                    !it.extended && it.reportGenerated && it.reportViewed -> {
                        RightButton(
                            RightButtonShowType.GRAY_LITTLE_BUTTON,
                            RightButtonClickStatus.COURSE_REPORT,
                            "课程报告"
                        )
                    }
                    // This branch ignores extended, so an unviewed report shows the red button
                    // whether or not the row is extended.
                    it.reportGenerated && !it.reportViewed -> {
                        RightButton(
                            RightButtonShowType.RED_BUTTON,
                            RightButtonClickStatus.COURSE_REPORT,
                            "查看报告"
                        )
                    }
                    it.absent -> {
                        RightButton(
                            RightButtonShowType.RED_BUTTON,
                            RightButtonClickStatus.REORDER,
                            "重新预约"
                        )
                    }
                    it.late -> {
                        RightButton(RightButtonShowType.GRAY_BUTTON, RightButtonClickStatus.NONE, "进入教室")
                    }
                    // Because && binds tighter than ||, this reads as "in class, or waiting with 0
                    // days and 0 to 1200 seconds left". With 900 seconds left it matches; with
                    // 1500 it falls through to LOCK.
                    it.classing() || it.waitingClass() && it.countdownDays == 0 && it.countdownSeconds in 0..1200 -> {
                        // When the app config hides the home entrance, a gray non-clickable "enter
                        // classroom" button is shown. Otherwise the row shows LOCK.
                        if (AppConfigStore.loadAppConfig().isHomeLessonEntranceHidden) {
                            RightButton(RightButtonShowType.GRAY_BUTTON, RightButtonClickStatus.NONE, "进入教室")
                        } else RightButton(RightButtonShowType.LOCK, RightButtonClickStatus.NONE)
                    }
                    else -> {
                        RightButton(RightButtonShowType.LOCK, RightButtonClickStatus.NONE)
                    }
                }
                // The report panel needs extended, a generated but unviewed report, and exactly 5
                // abilities. A null abilities list compares as not equal and so fails.
                item.showReport = it.extended && it.reportGenerated && !it.reportViewed && it.abilities?.size == 5
                // Tips are shown only when the report panel is not, so the two never both appear.
                item.showTips = it.extended && !item.showReport
            }
            return item
        }

        private fun buildPracticeItem(bean: TestLessonBean): TestLessonItem {
            val item = TestLessonItem(status = TestLessonItemType.PRACTICE)
            bean.homework?.let {
                item.showSubScript = 0
                // The practice row stays locked while the class has not ended and the student was
                // not absent. This expects attendClass to be non-null whenever homework exists.
                item.rightButton = if (!bean.attendClass!!.classEnd() && !bean.attendClass!!.absent) {
                    RightButton(RightButtonShowType.LOCK, RightButtonClickStatus.NONE)
                } else {
                    when {
                        it.extended && it.hasHomework -> {
                            RightButton(
                                RightButtonShowType.RED_BUTTON,
                                RightButtonClickStatus.PRACTICE,
                                "去拓展"
                            )
                        }
                        // Reached only when the row is not both extended and holding homework, so
                        // a missing homework always shows the waiting label.
                        !it.hasHomework -> {
                            RightButton(
                                RightButtonShowType.GRAY_LITTLE_BUTTON_NO_DIRECTION,
                                RightButtonClickStatus.NONE,
                                "等待拓展下发"
                            )
                        }
                        else -> {
                            RightButton(
                                RightButtonShowType.GRAY_LITTLE_BUTTON,
                                RightButtonClickStatus.PRACTICE,
                                when {
                                    // Label checks run in order, and a null state fails every
                                    // equals test. State 0 or 1 decide first, a viewed report
                                    // beats state 2, and anything else gives an empty label.
                                    it.state?.equals(0) == true -> "去拓展"
                                    it.state?.equals(1) == true -> "查看拓展"
                                    it.reportViewed -> "拓展报告"
                                    it.state?.equals(2) == true -> "查看老师评语"
                                    else -> ""
                                }
                            )
                        }
                    }
                }
                item.showTips = it.extended
                // Images are shown only for an extended row whose image list is neither null nor
                // empty.
                item.showImages = it.extended && !it.images.isNullOrEmpty()
            }
            return item
        }

        private fun buildVideoItem(bean: TestLessonBean): TestLessonItem {
            val item = TestLessonItem(status = TestLessonItemType.VIDEO)
            bean.video?.let {
                item.showSubScript = 0
                // This uses the same lock rule as the practice row: it unlocks only after the
                // class ends or once the student is marked absent.
                item.rightButton = if (!bean.attendClass!!.classEnd() && !bean.attendClass!!.absent) {
                    RightButton(RightButtonShowType.LOCK, RightButtonClickStatus.NONE)
                } else {
                    when {
                        // The two playback branches need completed to be true. State 0 gives the
                        // red "shoot" button even if completed is set, and any other combination
                        // shows the disabled "not generated" label.
                        it.completed && it.state?.equals(1) == true -> {
                            RightButton(
                                RightButtonShowType.GRAY_LITTLE_BUTTON,
                                RightButtonClickStatus.VIDEO_TAKEN,
                                "查看视频"
                            )
                        }
                        it.completed && it.state?.equals(2) == true -> {
                            RightButton(
                                RightButtonShowType.GRAY_LITTLE_BUTTON,
                                RightButtonClickStatus.VIDEO_REVIEWED,
                                "老师已点评"
                            )
                        }
                        it.state?.equals(0) == true -> {
                            RightButton(
                                RightButtonShowType.RED_BUTTON,
                                RightButtonClickStatus.SHOOT,
                                "去拍摄"
                            )
                        }
                        else -> {
                            RightButton(
                                RightButtonShowType.GRAY_LITTLE_BUTTON_NO_DIRECTION,
                                RightButtonClickStatus.NONE,
                                "暂未生成"
                            )
                        }
                    }
                }
                // bizId and topicId are copied whenever a video section exists, whether or not the
                // button is locked.
                item.bizId = it.bizId
                item.topicId = it.topicId
            }
            return item
        }

        private fun buildReviewItem(bean: TestLessonBean): TestLessonItem {
            val item = TestLessonItem(status = TestLessonItemType.REVIEW)
            bean.review?.let {
                item.showSubScript = 0
                // An extended review always opens replay. Otherwise replay opens only after the
                // class ends, and the absent flag is not checked here.
                item.rightButton = when {
                    it.extended -> {
                        RightButton(RightButtonShowType.RED_BUTTON, RightButtonClickStatus.REVIEW, "查看回放")
                    }
                    else -> {
                        if (bean.attendClass!!.classEnd()) {
                            RightButton(RightButtonShowType.GRAY_LITTLE_BUTTON, RightButtonClickStatus.REVIEW, "查看回放")
                        } else {
                            RightButton(
                                RightButtonShowType.LOCK,
                                RightButtonClickStatus.NONE
                            )
                        }
                    }
                }
                item.showTips = it.extended
                // Review data is flagged only when extended and the interaction list is non-null
                // and non-empty.
                item.showReviewData = it.extended && !it.interactionDatas.isNullOrEmpty()
            }
            return item
        }

        /**
         * Each row is matched to its section by status. A row whose section is null keeps the text
         * fields it was built with, and statuses not listed fall into the empty else branch.
         */
        private fun fillItemDetails(bean: TestLessonBean, items: ArrayList<TestLessonItem>): ArrayList<TestLessonItem> {
            for (item in items) {
                when (item.status) {
                    TestLessonItemType.PREVIEW -> {
                        bean.preview?.let {
                            item.subTitle = it.subTitle
                            item.tips = it.introduction
                        }
                    }
                    TestLessonItemType.CLASSING -> {
                        bean.attendClass?.let {
                            item.subTitle = it.subTitle
                            item.tips = it.introduction
                            // The countdown day and seconds shown on the row come from the same
                            // attendClass values that chose the status text.
                            item.day = it.countdownDays
                            item.time = it.countdownSeconds
                            item.skills = it.abilities
                            item.skillTotal = it.abilityTotal
                            item.skillLabel = it.abilityLabel
                        }
                    }
                    TestLessonItemType.PRACTICE -> {
                        bean.homework?.let {
                            item.subTitle = it.subTitle
                            item.tips = it.introduction
                            item.pics = it.images
                        }
                    }
                    TestLessonItemType.VIDEO -> {
                        bean.video?.let {
                            item.subTitle = it.subTitle
                        }
                    }
                    TestLessonItemType.REVIEW -> {
                        bean.review?.let {
                            item.subTitle = it.subTitle
                            item.tips = it.introduction
                            // Events are rebuilt from interactionDatas on each call, and a null
                            // list gives an empty event list.
                            item.classEvents = buildClassEvents(it.interactionDatas)
                        }
                    }
                    else -> {
                    }
                }
            }
            return items
        }

        // Groups event labels by their relative occurrence time.
        private fun buildClassEvents(list: List<InteractionDataDTO>?): ArrayList<ClassEventItem> {
            // SparseArray keys its entries by the integer relative time, so each distinct time
            // yields one ClassEventItem.
            val classEvents = ArrayList<ClassEventItem>()
            val map = SparseArray<ClassEventItem>()
            list?.let {
                for (data in it) {
                    // The first label seen at a time creates the item with that time formatted as
                    // a clock string. Later labels at the same time are appended to that item's
                    // descs.
                    if (map[data.occurRelativeTime] == null) {
                        map.put(
                            data.occurRelativeTime,
                            ClassEventItem(DateUtils.formatMinutesToClock(data.occurRelativeTime), arrayListOf(data.eventLabel))
                        )
                    } else {
                        // If descs is null the append is skipped and the label is not recorded.
                        map[data.occurRelativeTime].descs?.add(data.eventLabel)
                    }
                }
            }

            // valueAt walks the SparseArray in ascending key order, so events are collected
            // earliest time first before the comparator is applied.
            for (i in 0 until map.size()) {
                classEvents.add(map.valueAt(i))
            }
            // Sorting is skipped for zero or one event, since there is nothing to order.
            if (classEvents.size > 1) {
                classEvents.sortWith(ClassEventComparator())
            }
            return classEvents
        }

    }
}
