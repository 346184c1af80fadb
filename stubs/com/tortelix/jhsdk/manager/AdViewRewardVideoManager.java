package com.tortelix.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tortelix mediation SDK (not served): reward videos. A key is served by a
 * "_rewardvideo" adapter; its reports reach the listener of the key's last request, a show failure
 * as onAdFailed.
 */
public class AdViewRewardVideoManager extends AdViewManager {
    private static AdViewRewardVideoManager instance;
    private final Map<String, AdViewRewardVideoListener> listeners = new HashMap<>();

    public static synchronized AdViewRewardVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewRewardVideoManager();
        }
        return instance;
    }

    public void requestAd(Activity activity, String key, AdViewRewardVideoListener listener) {
        listeners.put(key, listener);
        request(activity, key, 1, "_rewardvideo");
    }

    /** A key that no request made has no adapter, and nothing to show. */
    public void showRewardVideo(Activity activity, String key) {
        AdViewAdapter adapter = adapters.get(key);
        if (adapter != null) {
            adapter.showAdRewardVideo(activity);
        }
    }

    @Override
    public void onAdRecieved(String key) {
        listeners.get(key).onAdRecieved(key);
    }

    @Override
    public void onAdFailed(String key) {
        listeners.get(key).onAdFailed(key);
    }

    @Override
    public void onAdRewardVideoCached(String key) {
        listeners.get(key).onAdRewardVideoCached(key);
    }

    @Override
    public void onAdRewardVideoComplete(String key) {
        listeners.get(key).onAdRewardVideoComplete(key);
    }

    @Override
    public void onAdRewardVideoReward(String key) {
        listeners.get(key).onAdRewardVideoReward(key);
    }

    @Override
    public void onAdDisplyed(String key) {
        listeners.get(key).onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key) {
        listeners.get(key).onAdClick(key);
    }

    @Override
    public void onAdClosed(String key) {
        listeners.get(key).onAdClose(key);
    }

    @Override
    public void onAdShowFailed(String key) {
        listeners.get(key).onAdFailed(key);
    }
}
