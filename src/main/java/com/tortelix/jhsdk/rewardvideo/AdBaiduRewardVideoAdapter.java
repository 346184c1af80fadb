/*
 * Plays Baidu reward videos through the mediation adapter. initAdapter takes the Activity for the
 * key and sets the Baidu app id from the model's pid. handle creates or reuses one RewardVideoAd
 * for slot sid and loads it, and showAdRewardVideo plays it. The listener relays download, show,
 * click, close, completion and failure events to the inherited reports. A shown ad is dropped, so
 * each show needs another handle first.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;

import com.baidu.mobad.video.XAdManager;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.utils.LogUtils;

public class AdBaiduRewardVideoAdapter extends AdViewAdapter {
    private RewardVideoAd mRewardVideoAd;
    private Activity mContext;
    private String key;
    private static final String TAG = AdBaiduRewardVideoAdapter.class.getName();

    /**
     * 注册资源
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.baidu.mobads.rewardvideo.RewardVideoAd") != null) {
                // Registered as "baidu_rewardvideo" only when the Baidu reward class loads;
                // otherwise the exception is printed.
                registry.registerClass(AdType() + "_rewardvideo", AdBaiduRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        // The cast throws ClassCastException when the manager's context for this key is not an
        // Activity.
        mContext = (Activity) manager.getAdRationContext(key);
        XAdManager.getInstance(mContext).setAppSid(adModel.getPid());
    }

    @Override
    public void handle() {
        if (mRewardVideoAd == null) {
            // Created only when none is held, so repeated handle calls before a show reuse the
            // same ad and listener.
            mRewardVideoAd = new RewardVideoAd(mContext, adModel.getSid(), new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onVideoDownloadSuccess() {
                    //缓存视频成功，可进行播放视频。
                    AdBaiduRewardVideoAdapter.super.onAdRecieved(key, adModel);
                    // A successful download is reported as both received and cached, in that
                    // order.
                    AdBaiduRewardVideoAdapter.super.onAdRewardVideoCached(key, adModel);

                }

                @Override
                public void onVideoDownloadFailed() {
                    LogUtils.i(TAG, "onVideoDownloadFailed");
                    // 缓存视频失败
                    AdBaiduRewardVideoAdapter.super.onAdFailed(key, adModel);
                }

                @Override
                public void playCompletion() {
                    LogUtils.i(TAG, "playCompletion");

                    // Completion reports complete and then reward, so the reward depends only on
                    // finishing playback.
                    AdBaiduRewardVideoAdapter.super.onAdRewardVideoComplete(key, adModel);
                    AdBaiduRewardVideoAdapter.super.onAdRewardVideoReward(key, adModel);
                }

                @Override
                public void onAdShow() {
                    LogUtils.i(TAG, "onAdShow");
                    AdBaiduRewardVideoAdapter.super.onAdDisplyed(key, adModel);

                }

                @Override
                public void onAdClick() {
                    LogUtils.i(TAG, "onAdClick");
                    AdBaiduRewardVideoAdapter.super.onAdClick(key, adModel);
                }

                @Override
                public void onAdClose(float playScale) {
                    //页面关闭。
                    LogUtils.i(TAG, "onAdClose" + playScale);
                    AdBaiduRewardVideoAdapter.super.onAdClosed(key, adModel);
                }

                @Override
                public void onAdFailed(String reason) {
                    LogUtils.i(TAG, "onAdFailed");
                    // The qualified super call is required because inside the anonymous listener
                    // the bare name onAdFailed resolves to the listener's own onAdFailed(String),
                    // and a two-argument call would not compile. onAdClick works the same way.
                    AdBaiduRewardVideoAdapter.super.onAdFailed(key, adModel);
                }
            });
        }
        // Loads on every handle call, also for a reused ad.
        mRewardVideoAd.load();
    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        super.showAdRewardVideo(activity);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.show();
            // Cleared after show, so a second show before the next handle reports a show failure,
            // and the next handle builds a fresh ad.
            mRewardVideoAd = null;
            super.onAdRewardVideoStart(key, adModel);
        } else {
            super.onAdShowFailed(key, adModel);
        }
    }

    private static String AdType() {
        return "baidu";
    }
}
