package com.tortelix.jhsdk.manager;

import android.content.Context;

import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.SDKConfiguration;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.model.AdModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tortelix mediation SDK (not served): the base of the managers. A request routes
 * its key to an adapter (one per key, made on the key's first request and kept), gives it an
 * AdModel and calls initAdapter, then handle. The adapter's reports come back to the hooks below,
 * empty here, which each kind overrides to tell the app.
 */
public class AdViewManager {
    private final Map<String, Context> contexts = new HashMap<>();
    protected final Map<String, AdViewAdapter> adapters = new HashMap<>();

    /** Routing comes from routes.properties, so there is nothing to fetch for a key. */
    public void init(SDKConfiguration configuration, String key) {
    }

    public Context getAdRationContext(String key) {
        return contexts.get(key);
    }

    /** The network's app id and app key are placeholders; its slot id is the app's key. */
    protected void request(Context context, String key, int count, String... kinds) {
        contexts.put(key, context);
        AdViewAdRegistry registry = AdViewAdRegistry.getInstance();
        String name = registry.route(key, kinds);
        String na = name.substring(0, name.indexOf('_'));
        String an = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        AdViewAdapter adapter = adapters.get(key);
        if (adapter == null) {
            try {
                adapter = (AdViewAdapter) registry.getAdapterClass(name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            adapters.put(key, adapter);
        }
        adapter.initAdapter(this, new AdModel(key, na, na + "_app_id", na + "_app_key", key, an, count));
        adapter.handle();
    }

    public void onAdRecieved(String key) {
    }

    public void onAdFailed(String key) {
    }

    public void onAdRewardVideoCached(String key) {
    }

    public void onAdRewardVideoComplete(String key) {
    }

    public void onAdRewardVideoReward(String key) {
    }

    public void onAdDisplyed(String key) {
    }

    public void onAdClick(String key) {
    }

    public void onAdClosed(String key) {
    }

    public void onAdShowFailed(String key) {
    }

    public void onAdRewardVideoStart(String key) {
    }

    public void onAdReturned(String key, List list) {
    }
}
