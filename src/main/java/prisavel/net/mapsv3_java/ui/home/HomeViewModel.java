/*
 * Holds the home screen's map-loading state and runs point-of-interest lookups. loadMap compares
 * the installed version code with the one saved in shared preferences and starts an asset-copying
 * task on the task runner, with a flag chosen by that comparison. On success it records the
 * current version and sets isMapLoaded to true; on failure the status text becomes the exception
 * message. getFixedSearchForBoundingBox picks a DAO query from the box's coordinate ordering and
 * the POI type, then returns the DAO's LiveData unchanged. The getters expose the mutable fields
 * typed as read-only LiveData.
 */
package prisavel.net.mapsv3_java.ui.home;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import prisavel.net.mapsv3_java.AssetCopyingTask;
import prisavel.net.mapsv3_java.BuildConfig;
import prisavel.net.mapsv3_java.Constants;
import prisavel.net.mapsv3_java.MapsApplication;
import prisavel.net.mapsv3_java.TaskRunner;
import prisavel.net.mapsv3_java.poidatabase.Poi;

import java.util.List;

import org.oscim.core.BoundingBox;

/**
 * Kept by its ViewModel owner across configuration changes that recreate the view, so the status
 * text and the loaded flag persist.
 */
public class HomeViewModel extends ViewModel {

    /**
     * Status message that starts as "Loading map..." and is overwritten with an error message if
     * asset copying fails; success never changes it.
     */
    private MutableLiveData<String> mText;
    /**
     * Becomes true once an asset-copying task completes; it stays false after an error, so
     * observers can keep showing mText.
     */
    private MutableLiveData<Boolean> isMapLoaded;
    /**
     * Runs the asset-copying tasks that loadMap starts; one runner is reused for every call.
     */
    TaskRunner taskRunner;

    /**
     * Values are set here so observers attached before loadMap see the loading text and false
     * rather than null.
     */
    public HomeViewModel() {
        taskRunner = new TaskRunner();
        mText = new MutableLiveData<>();
        mText.setValue("Loading map...");
        isMapLoaded = new MutableLiveData<>();
        isMapLoaded.setValue(false);
    }

    /**
     * Typed as LiveData so only this class can set new values.
     */
    public LiveData<String> getText() {
        return mText;
    }

    public LiveData<Boolean> getIsMapLoaded() {
        return isMapLoaded;
    }

    /**
     * Decides whether the map assets need refreshing for this app version. Example: on a first run
     * the key is absent, so 332 > 0 and the task is built with true. After it completes, 332 is
     * stored, and the next call tests 332 > 332, which is false, so the task gets false. A later
     * build with a higher version code takes the true path once again. Each call starts a new
     * task.
     */
    public void loadMap(final Context context) {
        // MODE_PRIVATE limits the file to this app; the callbacks below capture this same
        // preferences object.
        final SharedPreferences sharedPref = context.getSharedPreferences(
                Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);
        // A missing key reads as 0, so any positive version code takes this branch until a
        // successful run stores it.
        if (BuildConfig.VERSION_CODE > sharedPref.getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0)) {
            taskRunner.executeAsync(new AssetCopyingTask(context, true),
                    new TaskRunner.Callback<Boolean>() {
                        @Override
                        public void onComplete(Boolean result) {
                            // The version is recorded only after completion, so a failed copy
                            // leaves the old value and the next loadMap takes this branch again.
                            // apply() writes to disk asynchronously, while the in-memory value
                            // updates at once.
                            sharedPref.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, BuildConfig.VERSION_CODE).apply();
                            // The Boolean result is not inspected; reaching onComplete alone marks
                            // the map as loaded.
                            isMapLoaded.setValue(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            // The error text replaces the loading message; isMapLoaded and the
                            // stored version stay unchanged, so a retry repeats the same path.
                            mText.setValue(e.getMessage());
                        }
                    });
        } else {
            // The stored version is at least the current one, which includes a stored value higher
            // than this build, so the task is created with false.
            taskRunner.executeAsync(new AssetCopyingTask(context,false),
                    new TaskRunner.Callback<Boolean>() {
                        @Override
                        public void onComplete(Boolean result) {
                            // Writes the version on this path as well, which lowers a higher
                            // stored value back to the current code.
                            sharedPref.edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, BuildConfig.VERSION_CODE).apply();
                            isMapLoaded.setValue(true);
                        }

                        @Override
                        public void onError(Exception e) {
                            mText.setValue(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Returns the DAO's LiveData for POIs inside the box, filtered by poiType. Strict comparisons
     * of the four bounds pick one of five query families, and each family has six type variants.
     * TOURISM and the final fallback pass searchName and searchType, SHOP passes only searchName,
     * and TOURISM_ONLY, HIGHWAY_ONLY and RAILWAY_ONLY pass only the bounds. A null poiType matches
     * none of the == checks and falls through to the amenity query.
     */
    public LiveData<List<Poi>> getFixedSearchForBoundingBox(String searchName,
                                                             String searchType,
                                                             BoundingBox boundingBox,
                                                             PoiType poiType) {
        // The bounds are read once and passed to every query in the order minLat, maxLat, minLon,
        // maxLon.
        double minLatitude = boundingBox.getMinLatitude();
        double maxLatitude = boundingBox.getMaxLatitude();
        double minLongitude = boundingBox.getMinLongitude();
        double maxLongitude = boundingBox.getMaxLongitude();

        // Both spans are positive. Example: latitudes 14.5 to 14.7 and longitudes -90.6 to -90.4
        // give 14.7 > 14.5 and -90.4 > -90.6, so the LatN-larger, LonE-larger queries run.
        if (maxLatitude > minLatitude && maxLongitude > minLongitude) {
            if (poiType == PoiType.TOURISM)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonW(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.SHOP)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWShop(
                                searchName, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.TOURISM_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWTourismOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.HIGHWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWHighwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.RAILWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWRailwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonELargerThanLonWAmenity(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
        } else if (maxLatitude > minLatitude && maxLongitude < minLongitude) {
            // Latitudes are in order but the maximum longitude is smaller, e.g. min 10 and max 5,
            // so the LonW-larger variants run with the same argument order.
            if (poiType == PoiType.TOURISM)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonE(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.SHOP)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEShop(
                                searchName, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.TOURISM_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonETourismOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.HIGHWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEHighwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.RAILWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonERailwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatNLargerThanLatSLonWLargerThanLonEAmenity(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
        } else if (maxLatitude < minLatitude && maxLongitude > minLongitude) {
            // Latitudes are reversed, e.g. min 14.7 and max 14.5, while longitudes are in order,
            // so the LatS-larger, LonE-larger variants run.
            if (poiType == PoiType.TOURISM)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonW(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.SHOP)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWShop(
                                searchName, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.TOURISM_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWTourismOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.HIGHWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWHighwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.RAILWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWRailwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonELargerThanLonWAmenity(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
        } else if (maxLatitude < minLatitude && maxLongitude < minLongitude) {
            // Both axes are reversed, so the LatS-larger, LonW-larger variants run.
            if (poiType == PoiType.TOURISM)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonE(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.SHOP)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEShop(
                                searchName, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.TOURISM_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonETourismOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.HIGHWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEHighwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.RAILWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonERailwayOnly(
                                minLatitude, maxLatitude, minLongitude, maxLongitude);
            else
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBBLatSLargerThanLatNLonWLargerThanLonEAmenity(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
        } else {
            // Reached when a strict comparison fails in both directions, as with a zero-height box
            // such as min 14.5 and max 14.5, or a NaN bound. The plain bounding-box queries are
            // used here.
            if (poiType == PoiType.TOURISM)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBox(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.SHOP)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxShop(
                                searchName, minLatitude, maxLatitude, minLongitude, maxLongitude);
            else if (poiType == PoiType.TOURISM_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxTourismOnly(minLatitude, maxLatitude,
                                minLongitude, maxLongitude);
            else if (poiType == PoiType.HIGHWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxHighwayOnly(minLatitude, maxLatitude,
                                minLongitude, maxLongitude);
            else if (poiType == PoiType.RAILWAY_ONLY)
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxRailwayOnly(minLatitude, maxLatitude,
                                minLongitude, maxLongitude);
            else
                return MapsApplication.Companion.getPoiDatabase().poiDao()
                        .getFixedSearchForBoundingBoxAmenity(
                                searchName, searchType, minLatitude, maxLatitude, minLongitude, maxLongitude);
        }
    }

}
