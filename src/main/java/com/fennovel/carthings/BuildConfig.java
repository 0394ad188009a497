package com.fennovel.carthings;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennovel.carthings";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 68;
  public static final String VERSION_NAME = "3.2.7";
  public static final String API_HOST = "https://car.api.example/";
  public static final String API_HOST_QB = "https://qb.api.example/";
  public static final String API_HOST_MALL = "https://mall.api.example/";
}
