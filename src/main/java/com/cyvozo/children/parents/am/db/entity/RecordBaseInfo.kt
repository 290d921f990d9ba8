/*
 * Holds a recording's document id, bucket and chapters, and derives totals and media lists from
 * them. refactor sorts chapters by numeric id, copies each chapter id onto its guides and answers,
 * builds their URLs from bucket and sets guide durations from authDuration. The totals and lists
 * reflect those changes only after it runs. duration adds each chapter plus just its first guide
 * and first answer, while durationAll adds every guide and answer. The two list methods gather
 * non-blank paths in chapter, guide, answer order.
 */
package com.cyvozo.children.parents.am.db.entity

import com.cyvozo.children.parents.am.util.LogUtils

data class RecordBaseInfo
constructor(
    var docId: String? = "",
    var bucket: String? = "",
    var chapterList: MutableList<Chapter?>? = ArrayList()
) : ZmModel() {

    fun chapterSize(): Int {
        return chapterList?.size ?: 0
    }

    fun duration(): Long {
        var duration: Long = 0

        chapterList?.forEach {
            // A null chapter or a null chapter duration throws here; within refactor, the try
            // around the logging absorbs it.
            duration += it?.duration!!

            if (!it.guideList.isNullOrEmpty()) {
                // Only the first guide counts, so a chapter of 60 with guides of 10 and 20 adds 70
                // here but 90 in durationAll.
                duration += it.guideList?.get(0)?.duration ?: 0
            }

            if (!it.answerList.isNullOrEmpty()) {
                duration += it.answerList?.get(0)?.duration ?: 0
            }
        }
        return duration
    }

    fun durationAll(): Long {
        var duration: Long = 0

        chapterList?.forEach {
            duration += it?.duration ?: 0

            it?.guideList?.forEach {
                duration += it?.duration ?: 0
            }

            it?.answerList?.forEach {
                duration += it?.duration ?: 0
            }
        }
        return duration
    }

    fun refactor() {
        // Null ids sort as 0, so ids 10, 2 and null end up ordered null, 2, 10.
        chapterList?.sortWith(Comparator { o1, o2 ->
            val i1 = o1?.chapterId?.toInt() ?: 0
            val i2 = o2?.chapterId?.toInt() ?: 0

            i1.compareTo(i2)
        })


        chapterList?.forEach {
            it?.composeUrl(bucket)

            it?.answerList?.forEach { answer ->
                answer?.chapterId = it.chapterId
                answer?.composeUrl(bucket)
            }

            it?.guideList?.forEach { guide ->
                guide?.chapterId = it.chapterId
                guide?.composeUrl(bucket)
                // Guide durations are replaced by authDuration, which both totals then read.
                guide?.duration = guide.authDuration
            }
        }
        try {
            LogUtils.d("basejson duration:" + duration())
            LogUtils.d("basejson all duration:" + durationAll())
        } catch (e: Exception) {

        }

    }

    //提取章节音频列表
    fun videoList(): List<String> {
        val audios = arrayListOf<String>()
        chapterList?.forEach {
            // The type check also skips null entries.
            if (it is Chapter) {
                if (!it.audio.isNullOrBlank()) {
                    audios.add(it.audio!!)
                }
                if (!it.guideList.isNullOrEmpty()) {
                    it.guideList?.forEach {
                        if (!it?.audio.isNullOrBlank()) {
                            audios.add(it?.audio!!)
                        }
                    }
                }
                if (!it.answerList.isNullOrEmpty()) {
                    it.answerList?.forEach {
                        if (!it?.audio.isNullOrBlank()) {
                            audios.add(it?.audio!!)
                        }
                    }
                }
            }
        }
        return audios
    }

    fun whiteBoardList(): List<String> {
        val plistJsonPaths = arrayListOf<String>()
        chapterList?.forEach {
            if (it is Chapter) {

                if (!it.events.isNullOrBlank()) {
                    plistJsonPaths.add(it.events!!)
                }

                if (!it.guideList.isNullOrEmpty()) {
                    it.guideList?.forEach {
                        if (!it?.events.isNullOrBlank()) {
                            plistJsonPaths.add(it?.events!!)
                        }
                    }
                }
                if (!it.answerList.isNullOrEmpty()) {
                    it.answerList?.forEach {
                        if (!it?.events.isNullOrBlank()) {
                            plistJsonPaths.add(it?.events!!)
                        }
                    }
                }
            }
        }
        return plistJsonPaths

    }
}
