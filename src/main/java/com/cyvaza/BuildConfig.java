package com.cyvaza;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvaza";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ndk32";
  public static final int VERSION_CODE = 90300;
  public static final String VERSION_NAME = "9.3";
  public static final boolean IS_TEST_SERVER = false;
  public static final boolean IS_LOG_ENABLED = false;
  public static final boolean IS_STAGING = false;
  public static final boolean IS_DEV_ENV = true;
  public static final boolean IS_ADS_ENABLED = false;
}
