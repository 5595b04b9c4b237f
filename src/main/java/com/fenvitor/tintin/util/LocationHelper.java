/*
 * Gets the device location through LocationManager and keeps the last one in a static field; it
 * also formats the distance between two points. requestLocation answers through the callback,
 * either at once from a last known fix or later from one update delivered on the main looper.
 * getLastLocation returns only what an earlier request stored.
 */
package com.fenvitor.tintin.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Locale;

import listener.PointsCallback;

/**
 * The device location through LocationManager, and distance text between two points.
 */
public class LocationHelper {

    /** The last location handed to a caller; null until one was obtained. */
    private static Location lastLocation;

    /**
     * Reports the last known GPS or network location, or else waits for a single update from the
     * first enabled provider. No provider or no permission reports (false, null).
     */
    public static void requestLocation(final PointsCallback callback, Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried before network, so a GPS fix that is too old still wins over a newer
            // network one.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                lastLocation = location;
                callback.onResult(true, location);
                return;
            }
            // No fix is known yet, so a one-shot request goes to the first enabled provider, GPS
            // before network.
            String provider;
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else {
                // Both providers are off, so the caller gets (false, null) at once and nothing is
                // cached.
                callback.onResult(false, null);
                return;
            }
            // With the main looper, onLocationChanged runs on the UI thread, whatever thread
            // called requestLocation.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The cache is set before the callback runs, so the callback can already read
                    // the new fix through getLastLocation.
                    lastLocation = location;
                    callback.onResult(true, location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) { }

                @Override
                public void onProviderEnabled(String provider) { }

                @Override
                public void onProviderDisabled(String provider) { }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without location permission, the LocationManager calls throw SecurityException, and
            // the caller gets the same (false, null) as when no provider is on.
            callback.onResult(false, null);
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    /** "350m" under a kilometre, else kilometres with one decimal, e.g. "1.2km". */
    public static String getDistanceText(double lat1, double lon1, double lat2, double lon2) {
        // With a one-element array, distanceBetween stores only the distance in metres in
        // results[0] and computes no bearings.
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        float meters = results[0];
        // The cast truncates: 350.7 m gives "350m" and 999.9 m gives "999m", while 1234 m falls
        // through to "1.2km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
