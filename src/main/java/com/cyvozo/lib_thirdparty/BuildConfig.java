package com.cyvozo.lib_thirdparty;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvozo.lib_thirdparty";
  public static final String BUILD_TYPE = "release";

  public static final boolean enableLog = false;
}
