package prisavel.net.mapsv3_java;

import android.app.Application;

import androidx.room.Room;

import prisavel.net.mapsv3_java.poidatabase.PoiDatabase;

/**
 * Builds the POI database on the file that AssetCopyingTask puts in place; Java callers reach it
 * as MapsApplication.Companion.getPoiDatabase().
 */
public class MapsApplication extends Application {

    public static final Companion Companion = new Companion();

    private static PoiDatabase poiDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        // build() does not open the file. It is opened on the first query, which must come after
        // the copy is in place.
        poiDatabase = Room.databaseBuilder(this, PoiDatabase.class, PoiDatabase.NAME).build();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Null until onCreate has run.
         */
        public PoiDatabase getPoiDatabase() {
            return poiDatabase;
        }
    }
}
