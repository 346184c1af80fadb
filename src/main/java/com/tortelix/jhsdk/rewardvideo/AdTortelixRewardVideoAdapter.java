/*
 * Connects the tortelix MediaAD SDK to the mediation adapter, with the class acting as both
 * adapter and listener. handle requests media for the model's pid and sid. The listener methods
 * relay success, readiness, clicks, failures, completion and close to the inherited reports.
 * showAdRewardVideo starts playback and reports start and display together. Close destroys the
 * MediaAD and unhooks its listener, so a later handle builds a new one.
 */
package com.tortelix.jhsdk.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.tortelix.ad.ads.MediaAD;
import com.tortelix.ad.ads.TortelixAdListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

/**
 * Reward video adapter registered as "tortelix_rewardvideo". One MediaAD lives from the first handle
 * until onClose tears it down.
 */
public class AdTortelixRewardVideoAdapter extends AdViewAdapter implements TortelixAdListener {

    private Context mContext;
    private String key;
    private MediaAD mediaAD;

    /**
     * 注册资源
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.tortelix.ad.ads.MediaAD") != null) {
                // Registration needs MediaAD to load; otherwise the exception is printed and the
                // key stays unregistered.
                registry.registerClass(AdType() + "_rewardvideo", AdTortelixRewardVideoAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel model) {
        super.initAdapter(manager, model);
        key = adModel.getKeySuffix();
        mContext = manager.getAdRationContext(key);
    }

    @Override
    public void handle() {
        if (mediaAD == null) {
            mediaAD = new MediaAD(mContext);
        }
        // Requests again on every handle call. onSuccess then reports received and onReady reports
        // cached.
        mediaAD.requestMedia(adModel.getPid(), adModel.getSid(), this);
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess() {
        super.onAdRecieved(key, adModel);
    }

    @Override
    public void onReady() {
        super.onAdRewardVideoCached(key, adModel);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
        onAdClick(key, adModel);
    }

    @Override
    public void onFailure(String message) {
        // Failure increments the model's cnt before reporting, so cnt 2 becomes 3 and the failure
        // report already sees 3.
        adModel.setCnt(adModel.getCnt() + 1);
        super.onAdFailed(key, adModel);
    }

    @Override
    public void onPlayFail(String message) {
        // A playback failure is reported as a show failure, not a load failure.
        onAdShowFailed(key, adModel);
    }

    @Override
    public void onClose() {
        super.onAdClosed(key, adModel);
        try {
            if (mediaAD != null) {
                mediaAD.onDestroy();
                // The listener is cleared so the destroyed MediaAD drops its reference to this
                // adapter. Exceptions during teardown are ignored after closed has been reported.
                mediaAD.onAdListener = null;
                mediaAD = null;
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onPlayComplate() {
        // Completion reports complete and then reward, so the reward rests only on this callback.
        super.onAdRewardVideoComplete(key, adModel);
        super.onAdRewardVideoReward(key, adModel);
    }

    @Override
    public void downloadSuccess() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        super.showAdRewardVideo(activity);
        try {
            if (mediaAD != null) {
                // Displayed is reported here, right after start, because onShow reports nothing.
                // The reference is kept, so start can run again until onClose. An exception is
                // printed and reported as a show failure.
                mediaAD.start(activity);
                super.onAdRewardVideoStart(key, adModel);
                super.onAdDisplyed(key, adModel);
            } else {
                super.onAdShowFailed(key, adModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onAdShowFailed(key, adModel);
        }
    }

    private static String AdType() {
        return "tortelix";
    }
}
