/*
 * Picks the network provider, else GPS, and writes each fix it gets into AppApplication as
 * latitude and longitude strings through store. The last known fix is written at once, so a value
 * exists before any fresh fix arrives. requestSingleUpdate then delivers one more fix on the main
 * thread, which is stored before the optional listener hears it. A SecurityException for a missing
 * permission is caught and logged, with nothing stored.
 */
package com.ixvonor.cmssellers.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.log.LogUtils;

/**
 * Updates the location the app sends with its requests (AppApplication latitude/longitude):
 * at once from the last known fix, then from one fresh network or GPS fix. A listener, when
 * given, hears the fresh fix too. Without the location permission nothing changes.
 */
public class LocationHelper {
    private static final String TAG = "LocationHelper";

    private LocationHelper() {
    }

    public static void requestLocation(Context context, final LocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            String provider = null;
            // Network is tried first; when neither provider is enabled the method logs and
            // returns, leaving the stored coordinates as they were.
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
            if (provider == null) {
                LogUtils.d(TAG, "no location provider enabled");
                return;
            }
            // Null when the provider has no earlier fix; then only the fresh fix, if one comes,
            // updates the values.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                store(last);
            }
            // The main looper makes the callback run on the UI thread, whatever thread called
            // this. The listener is called after store, so it can read the new values from
            // AppApplication.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    store(location);
                    if (listener != null) {
                        listener.onLocationChanged(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            LogUtils.e(TAG, "no location permission: " + e.getMessage());
        }
    }

    /**
     * Each coordinate is stored as its String.valueOf text, e.g. 31.2304 becomes "31.2304".
     */
    private static void store(Location location) {
        AppApplication application = AppApplication.getInstance();
        application.setLatitude(String.valueOf(location.getLatitude()));
        application.setLongitude(String.valueOf(location.getLongitude()));
    }
}
