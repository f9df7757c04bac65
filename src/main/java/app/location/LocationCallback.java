package app.location;

import android.location.Location;

public interface LocationCallback {
    /**
     * Called only with a non-null fix, cached or fresh.
     */
    void onLocation(Location location);
}
