/*
 * Defines string core-type identifiers. Each is a language prefix, a unit and a mode joined by
 * dots. Chinese types use the cn prefix and English types use the en prefix. The comment after
 * each constant gives that type's meaning.
 */
package com.cyvozo.media.base.recorder

const val ZMMEDIA_RECONITION_CORETYPE_CN_WORD_SCORE = "cn.word.score" //中文单词打分（汉字评测）
const val ZMMEDIA_RECONITION_CORETYPE_CN_SENT_SCORE = "cn.sent.score" //中文句子打分
const val ZMMEDIA_RECONITION_CORETYPE_CN_WORD_RAW = "cn.word.raw" //中文单词原文
const val ZMMEDIA_RECONITION_CORETYPE_CN_PRED_SCORE = "cn.pred.score" //中文段落评测
const val ZMMEDIA_RECONITION_CORETYPE_CN_PRED_RAW = "cn.pred.raw" //中文段落原文
const val ZMMEDIA_RECONITION_CORETYPE_CN_SENT_RAW = "cn.sent.raw" //中文句子原文
const val ZMMEDIA_RECONITION_CORETYPE_CN_SENT_REC = "cn.sent.rec" //中文句子识别

/**
 * The English block follows the same dotted pattern. Some of its modes, such as exam, pron and
 * recscore, have no Chinese counterpart above.
 */
const val ZMMEDIA_RECONITION_CORETYPE_EN_WORD_SCORE = "en.word.score" //英文单词打分
const val ZMMEDIA_RECONITION_CORETYPE_EN_SENT_SCORE = "en.sent.score" //英文句子打分
const val ZMMEDIA_RECONITION_CORETYPE_EN_SENT_RECSCORE = "en.sent.recscore" //英文长句评测（无原文短句打分）
const val ZMMEDIA_RECONITION_CORETYPE_EN_PRED_EXAM = "en.pred.exam" //英文段落评测
const val ZMMEDIA_RECONITION_CORETYPE_EN_SCNE_EXAM = "en.scne.exam" //英文情景评测
const val ZMMEDIA_RECONITION_CORETYPE_EN_PRTL_EXAM = "en.prtl.exam" //英文口语考试
const val ZMMEDIA_RECONITION_CORETYPE_EN_WORD_PRON = "en.word.pron" //英文单词拼读
const val ZMMEDIA_RECONITION_CORETYPE_EN_ASR_REC = "en.asr.rec" //英文智能转写
const val ZMMEDIA_RECONITION_CORETYPE_EN_SENT_REC = "en.sent.rec" //英文语音识别
