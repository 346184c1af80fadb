package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK (not served): the reward video listener. */
public interface RewardVideoListener {
    void onLoadSuccess(String placementId);

    void onVideoLoadSuccess(String placementId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean rewarded, String rewardName, float rewardAmount);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String placementId);

    void onEndcardShow(String placementId);

    void onVideoComplete(String placementId);
}
