package com.bravotix;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bitshort.official";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4.0";
  public static final int VERSION_CODE = 34;
  public static final String COMPILE_BUNDLE_FILE = "hw-1.4.202-android(en).zip";
  public static final boolean CAN_SHAKE = false;
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final String SDK_URL = "https://api-a.example,https://api-b.example";
}
