package com.tortelix.jhsdk.interfaces;

import java.util.ArrayList;

/** Stand-in for the Tortelix mediation SDK (not served): a native template request's listener; each call names the key. */
public interface AdViewNativeTempListener {
    void onAdFailed(String key);

    void onNativeTempList(String key, ArrayList ads);

    void onAdClick(String key);

    void onAdDisplay(String key);
}
