/*
 * Adapts the SDK's reward video to the ad framework. load registers the class under its key when
 * the reward handler class is present; initAdapter stores the slot key, takes its context as an
 * Activity and initialises the SDK; handle builds the handler if needed, attaches a listener that
 * forwards load, show, click, close and completion events to the base adapter, and starts a load.
 * showAdRewardVideo plays a ready video and then clears the handler, so the next handle creates a
 * fresh one.
 */
package com.calroza.jhsdk.rewardvideo;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;

public class AdMtgVideoRewardAdapter extends AdViewAdapter {

    /**
     * A failed class lookup is printed and leaves the key unregistered.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.mintegral.msdk.out.MTGRewardVideoHandler") != null) {
                registry.registerClass("rayjump" + "_rewardvideo", AdMtgVideoRewardAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private final static String TAG = "AdMtgVideoRewardAdapter";
    /**
     * Set by handle and cleared after a successful show; while it is null, a show attempt reports
     * failure.
     */
    MTGRewardVideoHandler mMTGRewardVideoHandler;

    private Activity mContext;
    private String key;

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        // The context for the key is cast to Activity; a context of another type throws
        // ClassCastException here.
        mContext = (Activity) manager.getAdRationContext(key);
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        sdk.init(sdk.getMTGConfigurationMap(adModel.getPid(), adModel.getApp_key()), mContext);
    }

    @Override
    public void handle() {
        // An existing handler is reused across repeated handle calls, and a new listener is set on
        // it each time.
        if (mMTGRewardVideoHandler == null)
            mMTGRewardVideoHandler = new MTGRewardVideoHandler(mContext, adModel.getSid());
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId) {

            }

            // Only the video load counts as received and cached; the earlier onLoadSuccess is
            // ignored, so the framework hears of readiness only once the video itself has loaded.
            @Override
            public void onVideoLoadSuccess(String placementId) {
                AdMtgVideoRewardAdapter.super.onAdRecieved(key,adModel);
                AdMtgVideoRewardAdapter.super.onAdRewardVideoCached(key, adModel);
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                AdMtgVideoRewardAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onAdShow() {
                AdMtgVideoRewardAdapter.super.onAdDisplyed(key, adModel);
            }

            @Override
            public void onAdClose(boolean rewardinfo, String rewardName, float rewardAmout) {
                AdMtgVideoRewardAdapter.super.onAdClosed(key, adModel);
            }

            // A show failure is only logged; the framework gets no callback for it from here.
            @Override
            public void onShowFail(String errorMsg) {
                Log.i(TAG, "=======S===" + errorMsg);
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                AdMtgVideoRewardAdapter.super.onAdClick(key, adModel);
            }

            @Override
            public void onEndcardShow(String resultMsg) {

            }

            // Completion reports both complete and reward, whatever reward flag onAdClose later
            // receives.
            @Override
            public void onVideoComplete(String placementId) {
                AdMtgVideoRewardAdapter.super.onAdRewardVideoComplete(key, adModel);
                AdMtgVideoRewardAdapter.super.onAdRewardVideoReward(key,adModel);
            }
        });
        mMTGRewardVideoHandler.load();
    }

    @Override
    public void showAdRewardVideo(Activity activity) {
        super.showAdRewardVideo(activity);
        // A missing handler, or one whose video is not ready yet, reports show failed.
        if (mMTGRewardVideoHandler != null) {
            if (mMTGRewardVideoHandler.isReady()) {
                // Once the show starts, the handler is dropped, so a later handle builds a new one
                // and a second show without a reload reports failure; the start callback follows
                // the show call.
                mMTGRewardVideoHandler.show("1");
                mMTGRewardVideoHandler=null;
                super.onAdRewardVideoStart(key, adModel);
            } else super.onAdShowFailed(key, adModel);
        } else super.onAdShowFailed(key, adModel);
    }
}
