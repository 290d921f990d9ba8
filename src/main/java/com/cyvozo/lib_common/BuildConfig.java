package com.cyvozo.lib_common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean ENABLE_DEBUG = false;
  public static final boolean ENABLE_LOG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cyvozo.lib_common";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3;
}
