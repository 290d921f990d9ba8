/*
 * Constants naming the media engine identifiers, the SDK version string that ZMMediaLogStore
 * writes as sdk_version, and the engine list taken from the generated build configuration.
 */
package com.cyvozo.media.base;

public class ZMMediaSource {

    public static final String TENCENT_V2 = "tencent2";
    public static final String TENCENT = "tencent1";
    public static final String AGORA = "agora";
    public static final String TALKCLOUD = "talkcloud";
    public static final String ZEGO = "zego";
    public static final String HUAWEI = "huawei";
    public static final String ZMRTC = "zmrtc";
    public static final String ZOOM = "zoom";
    public static final String MEDIA_SDK_VERSION = "null";
    public static final String CHIVOX = "chivox";

    public static final String[] SDK_SUPPORT_ENGINE = BuildConfig.supportEngine;
}
