/*
 * Adapts the SDK's native ads to the ad framework: the static load step registers the adapter
 * class under its key when the SDK's native handler class is present, initAdapter reads the slot's
 * key, context and ad count and initialises the SDK with the slot's pid and app key, and handle
 * sends the request. Loaded campaigns become NativeAdModel objects, each with a media view, and go
 * back through the base adapter's callbacks. initAdapter must run before handle, which reads the
 * context and count it stores.
 */
package com.calroza.jhsdk.natives;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdMtgNativeAdapter extends AdViewAdapter {

    /**
     * If the class lookup fails, the ClassNotFoundException is printed and nothing is registered,
     * so this adapter is never chosen for the key.
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.mintegral.msdk.out.MtgNativeHandler") != null) {
                registry.registerClass("rayjump" + "_native", AdMtgNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Context mContext;
    private MtgNativeHandler mNativeHandle;
    private String key;
    /**
     * Number of ads asked for in one load; handle puts it in the request map under "ad_num".
     */
    private int count;

    @Override
    public void initAdapter(AdViewManager manager, AdModel adModel) {
        super.initAdapter(manager, adModel);
        key = adModel.getKeySuffix();
        mContext = manager.getAdRationContext(key);
        count = adModel.getCount();
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        // The SDK object from the factory is initialised with this slot's pid and app key before
        // any request is built.
        sdk.init(sdk.getMTGConfigurationMap(adModel.getPid(), adModel.getApp_key()), mContext);
    }

    @Override
    public void handle() {
        // The property map for the slot's sid is the request itself; the count is added to it
        // before the handler is built around it.
        Map<String, Object> preloadMap = MtgNativeHandler.getNativeProperties(adModel.getSid());
        preloadMap.put("ad_num", count);
        mNativeHandle = new MtgNativeHandler(preloadMap, mContext);
        mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {


            @Override
            public void onAdLoaded(List<Campaign> list, int templateType) {
                // Calls go through AdMtgNativeAdapter.super so the base adapter's versions run;
                // received is reported before the converted list is returned.
                AdMtgNativeAdapter.super.onAdRecieved(key,adModel);
                AdMtgNativeAdapter.super.onAdReturned(key, adModel, toNativeInfoList(list));
            }

            // Frame loads and impressions are ignored, so only campaign lists reach the framework.
            @Override
            public void onAdFramesLoaded(List<Frame> list) {
            }

            @Override
            public void onAdLoadError(String message) {
                AdMtgNativeAdapter.super.onAdFailed(key, adModel);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                AdMtgNativeAdapter.super. onAdClick(key, adModel);
            }

            @Override
            public void onLoggingImpression(int adSourceType) {

            }
        });
        mNativeHandle.load();

    }

    /**
     * Maps each campaign to a NativeAdModel holding the slot's AdModel, the campaign as origin,
     * its name, icon, image and description, ad type 5 and an MTGMediaView bound to that campaign;
     * an empty list gives an empty list.
     */
    private List toNativeInfoList(List<Campaign> campaigns){
        List nativeAdModels = new ArrayList();
        try {
            for (Campaign campaign : campaigns) {
                NativeAdModel nativeAdModel = new NativeAdModel();
                nativeAdModel.setAdModel(adModel);
                nativeAdModel.setOrigin(campaign);
                nativeAdModel.setTitle(campaign.getAppName());
                nativeAdModel.setIconUrl(campaign.getIconUrl());
                nativeAdModel.setImageUrl(campaign.getImageUrl());
                nativeAdModel.setDescription(campaign.getAppDesc());
                nativeAdModel.setAdType(5);
                MTGMediaView mtgMediaView = new MTGMediaView(mContext);
                mtgMediaView.setNativeAd(campaign);
                nativeAdModel.setVideoView(mtgMediaView);
                nativeAdModels.add(nativeAdModel);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // If any step throws, the whole list is dropped and null is returned, so onAdReturned
            // receives null rather than a partial list.
            nativeAdModels = null;
        }
        return nativeAdModels;
    }
}
