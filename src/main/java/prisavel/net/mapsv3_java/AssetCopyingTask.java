package prisavel.net.mapsv3_java;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import prisavel.net.mapsv3_java.poidatabase.PoiDatabase;

/**
 * Copies the offline POI database shipped in the assets to the path that the Room database opens:
 * always when forced, else only when no copy is there yet.
 */
public class AssetCopyingTask implements Callable<Boolean> {

    private final Context context;
    private final boolean force;

    public AssetCopyingTask(Context context, boolean force) {
        this.context = context;
        this.force = force;
    }

    @Override
    public Boolean call() throws IOException {
        File target = context.getDatabasePath(PoiDatabase.NAME);
        if (force || !target.exists()) {
            // Drops the old file with its journal, so none of it is replayed onto the new copy.
            context.deleteDatabase(PoiDatabase.NAME);
            // A fresh install may have no databases directory yet, and FileOutputStream does not
            // create one.
            target.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(PoiDatabase.NAME);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read gives -1 at the end of the asset. Chunks of up to 8192 bytes are written as
                // they arrive, so the file is never held whole in memory.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        }
        // A failed copy arrives as a thrown IOException, never as false.
        return true;
    }
}
