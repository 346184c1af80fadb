package com.tortelix.jhsdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the Tortelix mediation SDK (not served): the adapter registry. On first use each
 * adapter this project holds registers itself through its static load(AdViewAdRegistry). Which
 * adapter serves a slot comes, instead of from the mediation server, from routes.properties.
 */
public class AdViewAdRegistry {
    private static final String[] ADAPTERS = {
            "com.tortelix.jhsdk.rewardvideo.AdTodayRewardVideoAdapter",
            "com.tortelix.jhsdk.rewardvideo.AdBaiduRewardVideoAdapter",
            "com.tortelix.jhsdk.rewardvideo.AdTortelixRewardVideoAdapter",
            "com.calroza.jhsdk.rewardvideo.AdMtgVideoRewardAdapter",
            "com.tortelix.jhsdk.natives3.AdGdtNative3Adapter",
            "com.tortelix.jhsdk.nativetemp.AdGdtNativeTempAdapter",
            "com.calroza.jhsdk.natives.AdMtgNativeAdapter"};
    private static AdViewAdRegistry instance;

    private final Map<String, Class> classes = new LinkedHashMap<>();
    private final Properties routes = new Properties();

    public static synchronized AdViewAdRegistry getInstance() {
        if (instance == null) {
            instance = new AdViewAdRegistry();
            try (InputStream in = AdViewAdRegistry.class.getResourceAsStream("routes.properties")) {
                instance.routes.load(in);
                for (String adapter : ADAPTERS) {
                    Class.forName(adapter).getMethod("load", AdViewAdRegistry.class).invoke(null, instance);
                }
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public void registerClass(String name, Class adapterClass) {
        classes.put(name, adapterClass);
    }

    public Class getAdapterClass(String name) {
        return classes.get(name);
    }

    /** The adapter named for the slot, else the first registered one whose name ends with a kind. */
    public String route(String key, String... kinds) {
        String name = TextUtils.isEmpty(key) ? null : routes.getProperty(key);
        if (name != null) {
            return name;
        }
        for (String registered : classes.keySet()) {
            for (String kind : kinds) {
                if (registered.endsWith(kind)) {
                    return registered;
                }
            }
        }
        return null;
    }
}
