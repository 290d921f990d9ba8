/*
 * String keys that the existing comments describe as gray-release switches. Each value equals its
 * constant's name except one. Only the values are declared here; nothing in this file reads them.
 */
package com.cyvozo.lib_common.config

object ConstantsGray {
    const val GRAY_CSW_LOAD = "GRAY_CSW_LOAD"
    const val GRAY_SOCKET_IP = "GRAY_SOCKET_IP"
    const val SAOYISAO_GRAY = "SAOYISAO_GRAY"
    const val GRAY_20MIN = "GRAY_20MIN"
    const val GRAY_LEARNPARK_NEW = "GRAY_LEARNPARK_NEW"
    const val GRAY_MANUAL_REFRESH = "GRAY_MANUAL_REFRESH"             //课堂手动刷新功能
    const val GRAY_COCOS2DX = "GRAY_COCOS2DX"             //COCOS2DX
    const val GRAY_SUB_PROCESS_LESSON = "GRAY_SUB_PROCESS_LESSON"             //子进程课堂
    const val PLAN_HUNYIN = "PLAN_HUNYIN"             //学习规划之混音的灰度
    /**
     * The stored key is "GRAY_X5_INFO_CONFIG", not the constant's own name, so code matching on
     * the string must use that value.
     */
    const val GRAY_X5_DOWNLOAD_CONFIG = "GRAY_X5_INFO_CONFIG"
    const val GRAY_MEDIA_ALI="GRAY_MEDIA_ALI"//ali播放器灰度
    const val GRAY_CLASSROOM_SPEECH_RECOGNIZER="GRAY_CLASSROOM_SPEECH_RECOGNIZER"//课堂语音识别灰度
    const val GRAY_MOBILE_SCREEN="GRAY_MOBILE_SCREEN"//手机投屏
    const val GRAY_CLAIRVOYANCE="GRAY_CLAIRVOYANCE"//是否开启千里眼
}
