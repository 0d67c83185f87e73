/*
 * Declares Room queries over Poi that each combine a category filter with one of four box
 * conditions. Each returns LiveData that Room fills off the main thread and refreshes when the Poi
 * table changes. The query texts are built from the constant fragments below, so each group of six
 * methods shares one box condition and differs only in its selection part. The named bindings of
 * that selection fragment fix which parameters a method takes: TOURISM and AMENITY need name and
 * type, SHOP only the name, and the *_ONLY fragments neither.
 */
package prisavel.net.mapsv3_java.poidatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Bounding box searches: each query joins a selection of places (by category, and for some by
 * type and a LIKE pattern on the name) with the box condition that the corner order calls for.
 */
@Dao
public interface PoiDao {
    /**
     * Ends in AND so any box fragment can be appended directly; every piece is a constant
     * expression, as an annotation value has to be.
     */
    String TOURISM = "SELECT * FROM Poi WHERE category = 'tourism' AND type = :searchType"
            + " AND name LIKE :searchName AND ";
    /**
     * Binds only :searchName, so the Shop methods have no searchType parameter.
     */
    String SHOP = "SELECT * FROM Poi WHERE category = 'shop' AND name LIKE :searchName AND ";
    /**
     * Selects by category alone; methods using these three fragments take just the four box
     * bounds.
     */
    String TOURISM_ONLY = "SELECT * FROM Poi WHERE category = 'tourism' AND ";
    String HIGHWAY_ONLY = "SELECT * FROM Poi WHERE category = 'highway' AND ";
    String RAILWAY_ONLY = "SELECT * FROM Poi WHERE category = 'railway' AND ";
    String AMENITY = "SELECT * FROM Poi WHERE category = 'amenity' AND type = :searchType"
            + " AND name LIKE :searchName AND ";

    /**
     * BETWEEN is inclusive at both ends and matches nothing when its first bound exceeds the
     * second, which is why the reversed forms exist.
     */
    String LATITUDE = "latitude BETWEEN :minLatitude AND :maxLatitude";
    /**
     * Swaps the bounds for a maxLatitude below minLatitude, e.g. min 15 and max 14.9 become
     * latitude BETWEEN 14.9 AND 15.
     */
    String LATITUDE_REVERSED = "latitude BETWEEN :maxLatitude AND :minLatitude";
    /**
     * Starts with AND because it always follows a latitude fragment.
     */
    String LONGITUDE = " AND longitude BETWEEN :minLongitude AND :maxLongitude";
    /**
     * For a box across the antimeridian, where the west edge is numerically above the east: min
     * 170 and max -90 keep 170..180 and -180..-90. The parentheses matter because AND binds
     * tighter than OR; without them the OR would split the whole WHERE clause, and any row with
     * longitude at most the max would match regardless of category.
     */
    String LONGITUDE_WRAPPED = " AND (longitude >= :minLongitude OR longitude <= :maxLongitude)";
    /**
     * Normal corner order; with equal bounds, e.g. latitude 14.63 to 14.63, it still matches rows
     * lying exactly on that line.
     */
    String BOX = LATITUDE + LONGITUDE;
    String ACROSS_ANTIMERIDIAN = LATITUDE + LONGITUDE_WRAPPED;
    String LATITUDES_REVERSED = LATITUDE_REVERSED + LONGITUDE;
    /**
     * Reversed latitudes plus wrapped longitudes; the latitude swap and the OR condition act
     * independently.
     */
    String BOTH_REVERSED = LATITUDE_REVERSED + LONGITUDE_WRAPPED;

    // North above south, east above west.
    @Query(TOURISM + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    /**
     * Same box as the method above; only the selection differs, so the four doubles bind the same
     * way in each variant.
     */
    @Query(SHOP + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(
            String searchName, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    /**
     * Room binds parameters by name, so a method's argument order need not match where each
     * placeholder appears.
     */
    @Query(TOURISM_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(HIGHWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(RAILWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(AMENITY + BOX)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    // East edge below the west edge: the box spans the antimeridian.
    @Query(TOURISM + ACROSS_ANTIMERIDIAN)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    /**
     * searchName is a LIKE pattern, so a caller adds % itself, as in %Mall.
     */
    @Query(SHOP + ACROSS_ANTIMERIDIAN)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(
            String searchName, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    @Query(TOURISM_ONLY + ACROSS_ANTIMERIDIAN)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(HIGHWAY_ONLY + ACROSS_ANTIMERIDIAN)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(RAILWAY_ONLY + ACROSS_ANTIMERIDIAN)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(AMENITY + ACROSS_ANTIMERIDIAN)
    LiveData<List<Poi>> getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    // Latitudes reversed, the max below the min.
    @Query(TOURISM + LATITUDES_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    /**
     * The latitudes bind swapped here, so this box matches only when maxLatitude is not above
     * minLatitude.
     */
    @Query(SHOP + LATITUDES_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(
            String searchName, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    @Query(TOURISM_ONLY + LATITUDES_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(HIGHWAY_ONLY + LATITUDES_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(RAILWAY_ONLY + LATITUDES_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(AMENITY + LATITUDES_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    // Both pairs reversed.
    @Query(TOURISM + BOTH_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonE(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    @Query(SHOP + BOTH_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEShop(
            String searchName, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    @Query(TOURISM_ONLY + BOTH_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonETourismOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(HIGHWAY_ONLY + BOTH_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEHighwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(RAILWAY_ONLY + BOTH_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonERailwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(AMENITY + BOTH_REVERSED)
    LiveData<List<Poi>> getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEAmenity(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    // Plain box, for a box with an equal pair.
    @Query(TOURISM + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBox(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    /**
     * Identical SQL to the shop query of the first group; Room still generates a separate
     * implementation for each method.
     */
    @Query(SHOP + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxShop(
            String searchName, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);

    @Query(TOURISM_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxTourismOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(HIGHWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxHighwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    @Query(RAILWAY_ONLY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxRailwayOnly(
            double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);

    /**
     * searchType must equal the stored type exactly, while searchName may use the % and _
     * wildcards; SQLite LIKE ignores case for ASCII letters by default.
     */
    @Query(AMENITY + BOX)
    LiveData<List<Poi>> getFixedSearchForBoundingBoxAmenity(
            String searchName, String searchType, double minLatitude, double maxLatitude,
            double minLongitude, double maxLongitude);
}
