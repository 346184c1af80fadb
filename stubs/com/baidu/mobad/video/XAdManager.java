package com.baidu.mobad.video;

import android.content.Context;

/** Stand-in for the Baidu ad SDK (not served): its shared manager; the stand-in needs no app sid. */
public class XAdManager {
    private static final XAdManager INSTANCE = new XAdManager();

    public static XAdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setAppSid(String appSid) {
    }
}
