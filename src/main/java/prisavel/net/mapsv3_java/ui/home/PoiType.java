package prisavel.net.mapsv3_java.ui.home;

/**
 * Which places a bounding box search selects; AMENITY is the fallback.
 */
public enum PoiType {
    /**
     * The _ONLY values select by category alone, and the tests pass a null name and type with
     * them.
     */
    TOURISM, SHOP, TOURISM_ONLY, HIGHWAY_ONLY, RAILWAY_ONLY, AMENITY
}
