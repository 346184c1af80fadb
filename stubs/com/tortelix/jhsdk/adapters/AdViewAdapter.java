/*
 * Relays each report an adapter raises: it logs the report under the adapter's class name as
 * name(key), then passes only the key (plus the list, for onAdReturned) to the AdViewManager set
 * by initAdapter, which must run before any report.
 */
package com.tortelix.jhsdk.adapters;

import android.app.Activity;

import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.List;

/**
 * Stand-in for the Tortelix mediation SDK (not served): the base of a network adapter. Each report
 * is logged under the adapter's class name (tag) as "name(key)", then goes to the manager, which
 * tells the app's listener for that key.
 */
public abstract class AdViewAdapter {
    protected AdModel adModel;
    private AdViewManager manager;

    public void initAdapter(AdViewManager manager, AdModel adModel) {
        this.manager = manager;
        this.adModel = adModel;
    }

    public abstract void handle();

    public void showAdRewardVideo(Activity activity) {
    }

    private void log(String report, String key) {
        LogUtils.i(getClass().getName(), report + "(" + key + ")");
    }

    public void onAdRecieved(String key, AdModel model) {
        log("onAdRecieved", key);
        manager.onAdRecieved(key);
    }

    public void onAdFailed(String key, AdModel model) {
        log("onAdFailed", key);
        manager.onAdFailed(key);
    }

    public void onAdRewardVideoCached(String key, AdModel model) {
        log("onAdRewardVideoCached", key);
        manager.onAdRewardVideoCached(key);
    }

    public void onAdRewardVideoComplete(String key, AdModel model) {
        log("onAdRewardVideoComplete", key);
        manager.onAdRewardVideoComplete(key);
    }

    public void onAdRewardVideoReward(String key, AdModel model) {
        log("onAdRewardVideoReward", key);
        manager.onAdRewardVideoReward(key);
    }

    public void onAdDisplyed(String key, AdModel model) {
        log("onAdDisplyed", key);
        manager.onAdDisplyed(key);
    }

    public void onAdClick(String key, AdModel model) {
        log("onAdClick", key);
        manager.onAdClick(key);
    }

    public void onAdClosed(String key, AdModel model) {
        log("onAdClosed", key);
        manager.onAdClosed(key);
    }

    public void onAdShowFailed(String key, AdModel model) {
        log("onAdShowFailed", key);
        manager.onAdShowFailed(key);
    }

    public void onAdRewardVideoStart(String key, AdModel model) {
        log("onAdRewardVideoStart", key);
        manager.onAdRewardVideoStart(key);
    }

    public void onAdReturned(String key, AdModel model, List list) {
        log("onAdReturned", key);
        manager.onAdReturned(key, list);
    }
}
