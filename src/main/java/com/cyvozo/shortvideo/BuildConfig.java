package com.cyvozo.shortvideo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvozo.shortvideo";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLED = false;
}
