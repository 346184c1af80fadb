/*
 * Gets a network-based location fix and stores it in shared preferences under "LOCATION" as
 * "longitude,latitude". The value is cleared first and again on timeout, so readers see an empty
 * string until a fix arrives. One static tracker is shared: the first permitted call creates it
 * and starts listening, and later calls only ask it for a quick fix.
 */
package com.ly.eluosipintu.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class GpsUtil {
    public static LocationTracker locationTracker = null;
    public static void getLocation(final Context mContext) {
        // Cleared before the permission check, so a denied permission or a missing fix never
        // leaves an older location in place.
        SharedPreferencesUtil.saveData(mContext,"LOCATION","");
        // Returns early only when both fine and coarse location are denied; either one is enough
        // to continue.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(mContext,Manifest.permission
                        .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Uses the network provider only, with a 10 second timeout (10*1000 ms).
        TrackerSettings settings =  new TrackerSettings();
        settings.setUseGPS(false)
                .setUseNetwork(true)
                .setUsePassive(false)
                .setTimeout(10*1000);

        // The tracker is built once, so its callbacks keep the first call's context; later
        // contexts are used only for clearing the value and checking permission.
        if(locationTracker == null) {
            locationTracker = new LocationTracker(mContext, settings) {

                @Override
                public void onLocationFound(Location location) {
                    if(location != null) {
                        Log.i(GpsUtil.class.getName(), "====================location==success===lon=" + location.getLongitude() + "===lat==" + location.getLatitude());
                        SharedPreferencesUtil.saveData(mContext,"LOCATION",location.getLongitude()+","+location.getLatitude());
                    }
                }

                @Override
                public void onTimeout() {
                    Log.i(GpsUtil.class.getName(), "====================location==timeout");
                    SharedPreferencesUtil.saveData(mContext, "LOCATION", "");
                }
            };
            locationTracker.startListening();

        } else {
            locationTracker.quickFix();
        }
    }

}
