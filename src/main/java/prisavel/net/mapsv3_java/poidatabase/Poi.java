package prisavel.net.mapsv3_java.poidatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One place of the offline data: its category (tourism, shop, amenity, highway or railway), the
 * category's value as type (hotel, supermarket, restaurant, bus_stop, station...) and position.
 */
@Entity
public class Poi {
    @PrimaryKey
    public long id;
    /**
     * These are non-null with an empty default, so Room makes the columns NOT NULL.
     */
    @NonNull
    public String name = "";
    @NonNull
    public String category = "";
    @NonNull
    public String type = "";
    public double latitude;
    public double longitude;
}
