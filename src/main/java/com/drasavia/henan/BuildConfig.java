package com.drasavia.henan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drasavia.henan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final String API_HOST = "http://api.sample-service.example";
  public static final String WEB_HOST = "http://web.sample-service.example";
  public static final Integer SOCKET_TIMEOUT = 15;
  public static final String GETEWAY_URL = "gateway.sample-service.example";
  public static final int VERSION_CODE = 11030000;
  public static final String VERSION_NAME = "";
}
