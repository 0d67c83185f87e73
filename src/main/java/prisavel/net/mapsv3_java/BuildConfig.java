package prisavel.net.mapsv3_java;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "net.prisavel.guatemala.offline.navigation";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 332;
  public static final String VERSION_NAME = "3.3.2";
  public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
  public static final String APP_NAME_FIELD = "Guatemala Offline Map";
}
