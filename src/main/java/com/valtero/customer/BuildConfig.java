package com.valtero.customer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valtero.customer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 466;
  public static final String VERSION_NAME = "3.64";
  public static final String API_CUSTOMER = "https://www.delivery-service.example/api_prod/api/";
  public static final String API_CUSTOMER_DEMO = "https://www.delivery-service.example/api_dev/api/";
  public static final String API_CUSTOMER2 = "https://www.delivery-service.example/";
  public static final String API_CUSTOMER2_DEMO = "https://www.delivery-service.example/";
  public static final String API_CHAT = "https://chat.delivery-service.example/";
  public static final String API_CHAT_DEMO = "https://chatdev.delivery-service.example/";
  public static final String HEREMAP_API_KEY = "YOUR_HEREMAP_API_KEY";
}
