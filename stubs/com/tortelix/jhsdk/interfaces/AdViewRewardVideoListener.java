package com.tortelix.jhsdk.interfaces;

/** Stand-in for the Tortelix mediation SDK (not served): a reward-video request's listener; each call names the key. */
public interface AdViewRewardVideoListener {
    void onAdClick(String key);

    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdRewardVideoCached(String key);

    void onAdRewardVideoComplete(String key);

    void onAdRewardVideoReward(String key);
}
