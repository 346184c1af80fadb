package com.tortelix.jhsdk.interfaces;

/** Stand-in for the Tortelix mediation SDK (not served): a banner request's listener; each call names the key. */
public interface AdViewBannerListener {
    void onAdReady(String key);

    void onAdFailed(String key);

    void onAdDisplay(String key);

    void onAdClick(String key);

    void onAdClose(String key);
}
