/*
 * Names the preferences file and the key that records which app version last refreshed the map
 * assets.
 */
package prisavel.net.mapsv3_java;

public class Constants {
    public static final String MAIN_SHARED_PREF = "net.prisavel.guatemala.offline.navigation_KEY";
    public static final String LAST_MAP_UPDATED_APP_VERSION = "LAST_MAP_UPDATED_APP_VERSION";
}
