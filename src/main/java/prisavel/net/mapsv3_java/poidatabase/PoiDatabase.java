package prisavel.net.mapsv3_java.poidatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The offline POI database; its file is the asset of the same name, copied into place.
 */
@Database(entities = {Poi.class}, version = 1, exportSchema = false)
public abstract class PoiDatabase extends RoomDatabase {
    // This one name serves as the asset name, the file name and the Room database name, so all
    // three must agree.
    public static final String NAME = "poi.db";

    public abstract PoiDao poiDao();
}
