package com.zaldetec.download2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaldetec.download2";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_LOG = false;
}
