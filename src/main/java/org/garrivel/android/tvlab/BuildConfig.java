package org.garrivel.android.tvlab;

/** Product flavor: telecolaMoidomStandard */
public final class BuildConfig {
  public static final String APPLICATION_ID = "tv.telecola.topbox";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "telecolaMoidomStandard";
  public static final int VERSION_CODE = 967;
  public static final String VERSION_NAME = "2.2.967";
  // Fields from product flavor: telecolaMoidomStandard
  public static final String FLAVOR_brand = "telecola";
  public static final String FLAVOR_platform = "standard";
  public static final String FLAVOR_provider = "moidom";
  public static final String MEGOGO_PRI = "YOUR_MEGOGO_PRIVATE_KEY";
  public static final String MEGOGO_PUB = "YOUR_MEGOGO_PUBLIC_KEY";
  public static final String PLATFORM = "android";
  public static final Boolean BUILD_FOR_TESTER = false;
  public static final String DEFAULT_LOGIN_PASS = "YOUR_DEFAULT_LOGIN_PASS";
  public static final String DEFAULT_LOGIN_NAME = "YOUR_DEFAULT_LOGIN_NAME";
  public static final boolean CUSTOM_APP_UPDATE = true;
  public static final boolean TRIAL_SUBSCRIPTION = false;
  public static final String SIGNUP_URL = "https://tvservice.example/registration";
  public static final String SERVICE_ADDITION_LIST = "https://api.tvservice.example/static/apks/tv.national.topbox-926.apk";
  public static final String MEDIA_PLAYER = "EXOMEDIA";
}
