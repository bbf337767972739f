package com.dalneren.photo.animated.sticker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalneren.photo.animated.sticker";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.0";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.dalneren.photo.animated.sticker.stickercontentprovider";
}
