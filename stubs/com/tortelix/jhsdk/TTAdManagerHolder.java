package com.tortelix.jhsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/** Stand-in for the Tortelix mediation SDK (not served): holds the one shared bytedance TTAdManager. */
public class TTAdManagerHolder {
    private static TTAdManager manager;

    public static synchronized TTAdManager getInstance(Context context, String appId, String appName) {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}
