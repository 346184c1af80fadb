/*
 * startListening registers one listener with each provider that TrackerSettings enables and posts
 * a timeout on the main looper. Whichever comes first, a location or the timeout, calls
 * stopListening, which unregisters the listener from all providers and removes the pending
 * timeout, so the other path is cancelled. quickFix instead reports the newest last-known location
 * at once, without listening. Subclasses supply the two callbacks; during listening both arrive on
 * the main thread.
 */
package com.ly.eluosipintu.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the providers chosen in TrackerSettings and reports the first location that comes,
 * or a timeout when none comes in time.
 */
public abstract class LocationTracker {

    private final LocationManager locationManager;
    private final TrackerSettings settings;
    /**
     * A main-looper handler for the timeout, so onTimeout runs on the same thread as the location
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stopping first means later fixes and the pending timeout no longer reach the
            // subclass once the first fix has arrived.
            stopListening();
            onLocationFound(location);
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
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopListening();
            onTimeout();
        }
    };

    public LocationTracker(Context context, TrackerSettings settings) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    /**
     * 开始监听所选的定位方式，超时后回调 onTimeout
     */
    public void startListening() {
        for (String provider : providers()) {
            // A minimum time and distance of zero ask for every update, and the first update ends
            // the listening anyway; passing the main looper puts the callbacks on the main thread
            // whatever thread calls this method.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
        // With the default of 60000 ms, onTimeout fires one minute after start unless a fix
        // arrives first.
        handler.postDelayed(timeoutTask, settings.getTimeout());
    }

    /**
     * 立即回调所选定位方式中最新的上次位置（如果有）
     */
    public void quickFix() {
        Location best = null;
        for (String provider : providers()) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Keeps the fix with the largest time, and ties keep the earlier provider in GPS,
            // network, passive order. Example: a GPS fix at time 100 and a network fix at time 200
            // give the network fix.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // When no enabled provider has a last-known location, nothing is reported; onTimeout is
        // not called either.
        if (best != null) {
            onLocationFound(best);
        }
    }

    private void stopListening() {
        locationManager.removeUpdates(listener);
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Builds a fresh list on each call from the current settings, in GPS, network, passive order;
     * with all three disabled the list is empty, and startListening then only posts the timeout.
     */
    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (settings.shouldUseGPS()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (settings.shouldUseNetwork()) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (settings.shouldUsePassive()) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        return providers;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();
}
