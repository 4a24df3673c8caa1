package com.gartelin.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.gartelin.base";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3570;
  public static final String VERSION_NAME = "V3.5.7";
  public static final String applicationId = "com.gartelin.pictorial";
  public static final int pid = 369;
  public static final int cid = 21;
  public static final int eid = 138005;
  public static final int appid = 2;
  public static final boolean isOverSea = true;
  public static final boolean USE_PRODUCT_DOMAIN = true;
  public static final int osid = 12;
}
