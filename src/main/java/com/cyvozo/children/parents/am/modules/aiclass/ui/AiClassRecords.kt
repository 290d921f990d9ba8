/*
 * Rebuilds and converts lesson playback records. createRepairRespondRecord copies a record of type
 * p, a or u into a fresh object of the same kind and takes its duration from the AiClassManager
 * player's current position. Any other type is returned unchanged. toPlayRecorder flattens any
 * record into a PlayRecorder holding its type, chapter, answer id and duration.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui

import com.cyvozo.children.parents.am.db.entity.Answer
import com.cyvozo.children.parents.am.db.entity.BaseRecord
import com.cyvozo.children.parents.am.db.entity.Chapter
import com.cyvozo.children.parents.am.db.entity.Guide
import com.cyvozo.children.parents.am.db.entity.PlayRecorder
import com.cyvozo.children.parents.am.db.entity.PlayType

/**
 * 按当前播放进度重新生成一条记录，其他类型原样返回
 */
fun createRepairRespondRecord(aiClassManager: AiClassManager, record: BaseRecord): BaseRecord {
    // Read once up front, but only the u branch uses it.
    val chapter = aiClassManager.currentChapter
    when (record.playType()) {
        PlayType.p -> {
            return Chapter().apply {
                chapterId = record.chapterId
                audio = record.audio
                // The new duration is the live player position, not the record's stored duration,
                // and it is null when there is no player.
                duration = aiClassManager.player?.currentPosition
                gameEvents = record.gameEvents
                events = record.events
            }
        }
        PlayType.a -> {
            return Answer().apply {
                chapterId = record.chapterId
                // Relies on every record of type a being an Answer; any other class throws
                // ClassCastException here.
                answerId = (record as Answer).answerId
                audio = record.audio
                duration = aiClassManager.player?.currentPosition
                gameEvents = record.gameEvents
                events = record.events
            }
        }
        PlayType.u -> {
            return Guide().apply {
                chapterId = record.chapterId
                audio = record.audio
                // Unlike the other fields, the answer id comes from the manager, not from the
                // copied record.
                answerId = aiClassManager.answerId
                // Guide position is absolute within the chapter, e.g. chapter duration 30000 plus
                // player position 4000 gives 34000. It is null when there is no current chapter or no player.
                duration = chapter?.duration?.let { d -> aiClassManager.player?.currentPosition?.let { d + it } }
                gameEvents = record.gameEvents
                guideId = (record as Guide).guideId
                events = record.events
            }
        }
    }
    return record
}

fun BaseRecord.toPlayRecorder(): PlayRecorder {
    val playRecorder = PlayRecorder().apply {
        playType = this@toPlayRecorder.playType()
        chapterId = this@toPlayRecorder.chapterId
        // Only Answer and Guide carry an answer id; for other records it keeps PlayRecorder's
        // default.
        when (this@toPlayRecorder) {
            is Answer -> answerId = this@toPlayRecorder.answerId
            is Guide -> answerId = this@toPlayRecorder.answerId
        }
        // The stored duration is copied as is, with no player lookup.
        duration = this@toPlayRecorder.duration
    }
    return playRecorder
}
