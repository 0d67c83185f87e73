/*
 * Drives the app through Robolectric: each test starts the launcher activity, takes its
 * HomeViewModel, and checks the screens, the database copy or the box searches. Background results
 * reach the main thread only as looper posts. For that reason await alternates short sleeps with
 * draining the main looper until a LiveData holds the wanted value.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.oscim.core.BoundingBox;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import prisavel.net.mapsv3_java.poidatabase.PoiDatabase;
import prisavel.net.mapsv3_java.ui.home.HomeViewModel;
import prisavel.net.mapsv3_java.ui.home.PoiType;

/**
 * The app's screens, map data loading and POI search, each from the launcher activity that the
 * manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File database = context.getDatabasePath(PoiDatabase.NAME);

    private AppCompatActivity start() throws Exception {
        // Resolved from the manifest's launcher entry rather than by naming the class, so the
        // first test also checks which activity launches.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() carries the activity through creation to resumed, so onCreate has already
        // started loading the map when this returns.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(AppCompatActivity.class), launch).setup().get();
    }

    private static HomeViewModel model(AppCompatActivity activity) {
        // Returns the instance the activity created in onCreate, since both lookups use the
        // activity's store.
        return new ViewModelProvider(activity).get(HomeViewModel.class);
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(Constants.MAIN_SHARED_PREF, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the background work has handed on a value that is done. */
    private static <T> T await(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        // LiveData such as Room's only starts computing its value while it has an active observer;
        // observeForever supplies one without a lifecycle.
        Observer<T> observer = value -> { };
        data.observeForever(observer);
        // At most 1000 rounds of 10 ms, about ten seconds. Sleeping lets the worker thread
        // progress, and idle() runs what it posted. On timeout the last value is returned and the
        // caller's assertion fails.
        for (int i = 0; i < 1000 && !done.test(data.getValue()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        data.removeObserver(observer);
        return data.getValue();
    }

    @Test
    public void startShowsHomeWithHiddenBarAndLoadingText() throws Exception {
        AppCompatActivity activity = start();

        assertTrue(activity instanceof MainActivity);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals("Loading map...", ((TextView) activity.findViewById(R.id.text_home)).getText().toString());
    }

    @Test
    public void creditsShowTheirTextUnderTheTitledBar() throws Exception {
        opensScreen(R.id.button_credits, "Credits", "Guatemala Offline Map Credits");
    }

    @Test
    public void privacyPolicyShowsTheStatementUnderTheTitledBar() throws Exception {
        opensScreen(R.id.button_privacy_policy, "Privacy Policy", "Guatemala Offline Map Data Usage Privacy Policy");
    }

    private void opensScreen(int button, String title, String text) throws Exception {
        AppCompatActivity activity = start();
        activity.findViewById(button).performClick();
        // The fragment transaction is committed asynchronously; idling the looper applies it
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) activity.findViewById(R.id.textView)).getText().toString().startsWith(text));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(title, activity.getSupportActionBar().getTitle());

        // Pops the entry added with addToBackStack, so the fragment's text view leaves the
        // hierarchy; the bar must be hidden again afterwards.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.textView));
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void firstStartCopiesTheMapDataAndStoresTheVersion() throws Exception {
        AppCompatActivity activity = start();

        assertTrue(await(model(activity).getIsMapLoaded(), Boolean.TRUE::equals));
        assertEquals(View.GONE, activity.findViewById(R.id.text_home).getVisibility());
        assertEquals(BuildConfig.VERSION_CODE, preferences().getInt(Constants.LAST_MAP_UPDATED_APP_VERSION, 0));
        try (InputStream asset = context.getAssets().open(PoiDatabase.NAME)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(database.toPath()));
        }
    }

    @Test
    public void anExistingCopyIsReplacedOnlyForANewerVersion() throws Exception {
        byte[] old = {1, 2, 3};
        // Two runs: with the stored version equal to the current one, the planted 3-byte file must
        // survive; with an older version, it must be replaced by the asset.
        for (int stored : new int[] {BuildConfig.VERSION_CODE, BuildConfig.VERSION_CODE - 1}) {
            database.getParentFile().mkdirs();
            Files.write(database.toPath(), old);
            preferences().edit().putInt(Constants.LAST_MAP_UPDATED_APP_VERSION, stored).commit();

            assertTrue(await(model(start()).getIsMapLoaded(), Boolean.TRUE::equals));
            assertEquals(stored == BuildConfig.VERSION_CODE, database.length() == old.length);
        }
    }

    @Test
    public void aFailedCopyShowsItsMessageAndLeavesTheMapUnloaded() throws Exception {
        // A directory where the file belongs makes the copy fail.
        new File(database, "in-the-way").mkdirs();
        // The directory still sits at the database path when loading starts, so opening an output
        // stream there fails.
        HomeViewModel model = model(start());

        // Waits for any text other than the loading message, which is the reported error.
        String text = await(model.getText(), value -> !"Loading map...".equals(value));
        assertTrue(text, text.contains(database.getPath()));
        assertFalse(model.getIsMapLoaded().getValue());
        assertFalse(preferences().contains(Constants.LAST_MAP_UPDATED_APP_VERSION));
    }

    private HomeViewModel loadedModel() throws Exception {
        HomeViewModel model = model(start());
        // Searches run only after the copy, since they read the copied file.
        await(model.getIsMapLoaded(), Boolean.TRUE::equals);
        return model;
    }

    private static List<String> search(HomeViewModel model, String name, String type, PoiType poiType,
                                       double minLatitude, double minLongitude,
                                       double maxLatitude, double maxLongitude) throws Exception {
        // The helper's arguments follow the BoundingBox constructor order: min latitude, min
        // longitude, max latitude, max longitude.
        BoundingBox box = new BoundingBox(minLatitude, minLongitude, maxLatitude, maxLongitude);
        // The value stays null until the first query result, while an empty list counts as done;
        // names are compared in the order returned.
        return await(model.getFixedSearchForBoundingBox(name, type, box, poiType), Objects::nonNull)
                .stream().map(poi -> poi.name).collect(Collectors.toList());
    }

    @Test
    public void searchFindsTheHotelsInTheBox() throws Exception {
        assertEquals(List.of("Hotel Casa Santo Domingo", "Hotel Posada de Don Rodrigo"),
                search(loadedModel(), "Hotel%", "hotel", PoiType.TOURISM, 14.5, -90.8, 14.6, -90.7));
    }

    @Test
    public void eachPoiTypeSelectsItsPlaces() throws Exception {
        HomeViewModel model = loadedModel();

        // Type is null for shop, which binds no type, and both are null for the only variants,
        // which bind neither.
        assertEquals(List.of("Oakland Mall"), search(model, "%Mall", null, PoiType.SHOP, 13, -93, 18, -88));
        assertEquals(List.of("Tikal", "Hotel Casa Santo Domingo", "Museo Popol Vuh", "Hotel Posada de Don Rodrigo"),
                search(model, null, null, PoiType.TOURISM_ONLY, 13, -93, 18, -88));
        assertEquals(List.of("Transmetro Plaza Barrios", "Terminal de Buses Santa Elena"),
                search(model, null, null, PoiType.HIGHWAY_ONLY, 13, -93, 18, -88));
        assertEquals(List.of("Estación Central", "Estación Zacapa"),
                search(model, null, null, PoiType.RAILWAY_ONLY, 13, -93, 18, -88));
        assertEquals(List.of("Hospital Roosevelt", "Hospital Regional de Occidente"),
                search(model, "Hospital%", "hospital", PoiType.AMENITY, 13, -93, 18, -88));
    }

    @Test
    public void eachCornerOrderSelectsItsBox() throws Exception {
        HomeViewModel model = loadedModel();

        // Across the antimeridian, the longitudes from 170 east round to 90 west.
        assertEquals(List.of("Estación Central"), search(model, null, null, PoiType.RAILWAY_ONLY, 14, 170, 15, -90));
        // Here min latitude 15 is above max 14.9, yet a station is found, which a plain BETWEEN
        // from 15 to 14.9 could not give.
        assertEquals(List.of("Estación Zacapa"), search(model, null, null, PoiType.RAILWAY_ONLY, 15, -93, 14.9, -88));
        assertEquals(List.of("Estación Central"), search(model, null, null, PoiType.RAILWAY_ONLY, 15, 170, 14, -90));
        // Equal latitudes leave a box of zero height, and a station is still expected on it.
        assertEquals(List.of("Estación Central"), search(model, null, null, PoiType.RAILWAY_ONLY, 14.63, -93, 14.63, -88));
        // A box with no places must give an empty list, not a missing value.
        assertEquals(List.of(), search(model, null, null, PoiType.RAILWAY_ONLY, 0, -30, 1, -29));
    }
}
