package com.lansania.cactusvpn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lansania.cactusvpn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 523;
  public static final String VERSION_NAME = "5.23 - SECURE";
}
