package listener;

import android.location.Location;

/**
 * The result of a location request; location is null when it failed.
 */
public interface PointsCallback {
    void onResult(boolean success, Location location);
}
