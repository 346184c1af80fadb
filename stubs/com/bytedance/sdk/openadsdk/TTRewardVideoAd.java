package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (bytedance) ad SDK (not served): a loaded reward video. A show plays it
 * at once, posted to the main thread: onAdShow, onVideoComplete, onRewardVerify(rewardVerified,
 * the slot's amount and name), onAdClose.
 */
public class TTRewardVideoAd {
    /** Whether the reward passes verification: true, unless a test plays one that was refused. */
    public static boolean rewardVerified = true;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(rewardVerified, slot.getRewardAmount(), slot.getRewardName());
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name);

        void onSkippedVideo();
    }
}
