package ru.lorrenia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.lorrenia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1958;
  public static final String VERSION_NAME = "2.0.2";
  // Fields from build type: release
  public static final Boolean DISABLE_ANALYTICS = false;
  public static final String GIT_BRANCH = "master";
  public static final Boolean ENABLE_TOOLS = false;
  public static final String TOKEN = "";
}
