package com.tortelix.jhsdk.manager;

import android.content.Context;

import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tortelix mediation SDK (not served): native template ads. A key is served by a
 * "_native" or "_tempnative" adapter; its reports reach the listener of the key's last request.
 */
public class AdViewNativeTemplateManager extends AdViewManager {
    private static AdViewNativeTemplateManager instance;
    private final Map<String, AdViewNativeTempListener> listeners = new HashMap<>();

    public static synchronized AdViewNativeTemplateManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewNativeTemplateManager();
        }
        return instance;
    }

    public void requestAd(Context context, String key, int count, AdViewNativeTempListener listener) {
        listeners.put(key, listener);
        request(context, key, count, "_native", "_tempnative");
    }

    @Override
    public void onAdReturned(String key, List list) {
        listeners.get(key).onNativeTempList(key, new ArrayList(list));
    }

    @Override
    public void onAdFailed(String key) {
        listeners.get(key).onAdFailed(key);
    }

    @Override
    public void onAdDisplyed(String key) {
        listeners.get(key).onAdDisplay(key);
    }

    @Override
    public void onAdClick(String key) {
        listeners.get(key).onAdClick(key);
    }
}
