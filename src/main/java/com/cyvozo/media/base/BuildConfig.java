package com.cyvozo.media.base;

/**
 * Build constants of the media module.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.cyvozo.media.base";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.0";
    public static final String[] supportEngine = new String[]{"agora", "zego"};
}
