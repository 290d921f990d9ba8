/*
 * Defines shared numeric constants, the slot indexes for the eight-entry audio/video state array,
 * and two Short helpers. toAVStateValue packs slots 7, 6 and 5 as slot7 + 16·slot6 + 4096·slot5.
 * For example, slot 7 = 4 and slot 6 = 1 gives 20.
 */
@file:JvmName("BaseKt")

package com.cyvozo.media.base

const val pow2_24: Long = 2 shl (24 - 1)

const val pow2_16: Long = 2 shl (16 - 1)

const val pow2_8: Long = 2 shl (8 - 1)

const val pow2_4: Long = 2 shl (4 - 1)

const val pow2_12: Long = 2 shl (12 - 1)

const val pow2_56: Long = 2 shl (56 - 1)

const val pow2_48: Long = 2 shl (48 - 1)
const val pow2_40: Long = 2 shl (40 - 1)

const val pow2_32: Long = 2 shl (32 - 1)

const val pow2_0: Long = 1 shl (0)

const val AV_STATE_INDEX_OF_AUDIO_CHANNEL = 0

const val AV_STATE_INDEX_OF_REMOTE_VIDEO = 0

const val AV_STATE_INDEX_OF_JOINROOM = 1

const val AV_STATE_INDEX_OF_JOINROOM_SUCCESS = 2

const val AV_STATE_INDEX_OF_JOINROOM_FAILED = 3

const val AV_STATE_INDEX_OF_LOCAL_AUDIO = 4

const val AV_STATE_INDEX_OF_LOCAL_VIDEO = 5

const val AV_STATE_INDEX_OF_REMOTE_JOIN = 6

const val AV_STATE_INDEX_OF_REMOTE_AUDIO = 7

const val AV_STATE_INDEX_2 = 5

const val AV_STATE_INDEX_1 = 6

/**
 * 把第7、6、5项状态按4位一组合成一个数值
 */
fun ShortArray.toAVStateValue(): Long = (
        pow2_0 * this[7] + pow2_4 * this[6] + pow2_12 * this[5]
        )


/**
 * Pads the binary digits to the format width with zeros, so 5 with "%8s" gives 00000101; longer
 * strings are not shortened.
 */
fun Short.toBinaryShow(format:String = "%8s"): String =
        String.format(format, Integer.toBinaryString(this.toInt())).replace(' ', '0')
