/*
 * Runs reward videos through the snssdk ad SDK. handle requests one ad for slot sid with a fixed
 * AdSlot. onRewardVideoAdLoad keeps the ad and attaches an interaction listener, and
 * showAdRewardVideo plays it once on the Activity passed in. Load, cache, display, click, close,
 * completion, error and verified-reward events are relayed to the inherited reports for the key,
 * mostly inside try blocks that swallow exceptions. The TTAdNative client is built lazily from the
 * model's pid and an values and is kept for later loads.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdTodayRewardVideoAdapter extends AdViewAdapter {
    private Activity activity;
    private String key;
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative mTTAdNative;


    /**
     * 注册资源
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.bytedance.sdk.openadsdk.TTAdNative") != null) {
                // Registered as "snssdk_rewardvideo" only when TTAdNative loads. A missing class
                // is ignored silently, without printing.
                registry.registerClass(AdType() + "_rewardvideo", AdTodayRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        // Throws ClassCastException if the context for this key is not an Activity.
        activity = (Activity) manager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        if (mTTAdNative == null) {
            // Built on the first handle only; later calls reuse this client even if the model
            // changes.
            mTTAdNative = TTAdManagerHolder.getInstance(activity, adModel.getPid(), adModel.getAn()).createAdNative(activity);
        }
        // The AdSlot uses a fixed 1080 by 1920 image size, vertical orientation and allowed deep
        // links. The reward name, the amount of 3, the user id and the media extra are constants,
        // not values from the model.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adModel.getSid()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                try {
                    Log.i(AdTodayRewardVideoAdapter.class.getName(), "=========onError===code==" + code + "=======message====" + message);
                    // Load errors are logged, reported as failures, and any exception from the
                    // report is swallowed.
                    AdTodayRewardVideoAdapter.super.onAdFailed(key, adModel);
                } catch (Exception e) {

                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // A later successful load replaces the held ad. The interaction listener is
                // attached before received is reported.
                mTTRewardVideoAd = ttRewardVideoAd;
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        try {
                            AdTodayRewardVideoAdapter.super.onAdDisplyed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        try {
                            AdTodayRewardVideoAdapter.super.onAdClick(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdClose() {
                        try {
                            AdTodayRewardVideoAdapter.super.onAdClosed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        try {
                            AdTodayRewardVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onVideoError() {
                        try {
                            // A playback error is reported through the same failure path as a load
                            // error.
                            AdTodayRewardVideoAdapter.super.onAdFailed(key, adModel);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The reward is reported only when the SDK verified it, whatever its
                        // amount or name. Unlike its neighbours, this call has no catch.
                        if (rewardVerify) {
                            AdTodayRewardVideoAdapter.super.onAdRewardVideoReward(key, adModel);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Received is reported on load, and cached is reported separately in
                // onRewardVideoCached.
                AdTodayRewardVideoAdapter.super.onAdRecieved(key, adModel);
            }

            @Override
            public void onRewardVideoCached() {
                try {
                    AdTodayRewardVideoAdapter.super.onAdRewardVideoCached(key, adModel);
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        super.showAdRewardVideo(activity);
        try {
            if (mTTRewardVideoAd != null) {
                // Uses the activity parameter, which shadows the field captured in initAdapter.
                mTTRewardVideoAd.showRewardVideoAd(activity);
                // Cleared after showing, so one loaded ad shows once and a repeat show reports a
                // show failure until another load.
                mTTRewardVideoAd = null;
                super.onAdRewardVideoStart(key, adModel);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        } catch (Exception e) {
            // Any exception while showing is also reported as a show failure.
            super.onAdShowFailed(key, adModel);
        }
    }

    private static String AdType() {
        return "snssdk";
    }
}
