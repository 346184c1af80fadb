/*
 * Mutable settings with chained setters. LocationTracker reads them each time it builds its
 * provider list or posts its timeout. By default all three providers are on and the timeout is one
 * minute.
 */
package com.ly.eluosipintu.util;

/**
 * Which providers a LocationTracker listens to, and how long it waits for a fix.
 */
public class TrackerSettings {

    private boolean useGPS = true;
    private boolean useNetwork = true;
    private boolean usePassive = true;
    /**
     * 60 * 1000 ms is 60000 ms, which LocationTracker passes to Handler.postDelayed as the delay.
     */
    private int timeout = 60 * 1000;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    /**
     * @param timeout 毫秒
     */
    public TrackerSettings setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public boolean shouldUseGPS() {
        return useGPS;
    }

    public boolean shouldUseNetwork() {
        return useNetwork;
    }

    public boolean shouldUsePassive() {
        return usePassive;
    }

    public int getTimeout() {
        return timeout;
    }
}
