package com.cyvozo.lib_share;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvozo.lib_share";
  public static final String BUILD_TYPE = "release";

  public static final boolean enableLog = false;
}
