package com.cyvozo.dns;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.cyvozo.inf.an.dns";
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.cyvozo.inf.an.dns";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "0.4.0";
}
