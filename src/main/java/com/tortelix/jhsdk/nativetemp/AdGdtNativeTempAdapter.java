/*
 * Adapts the GDT native express SDK for the "gdt_tempnative" key. initAdapter captures the key,
 * context and ad count, handle issues one load, and the listener callbacks relay SDK events to the
 * inherited onAd* reports. Loaded views are each wrapped in a NativeAdModel that carries the
 * shared ad model, and are returned as one list after a received report. Unlike the "gdt_native"
 * adapter, exposure and click are relayed as displayed and clicked. A no-ad result or a render
 * failure reports a failure.
 */
package com.tortelix.jhsdk.nativetemp;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tortelix.jhsdk.AdViewAdRegistry;
import com.tortelix.jhsdk.adapters.AdViewAdapter;
import com.tortelix.jhsdk.manager.AdViewManager;
import com.tortelix.jhsdk.model.AdModel;
import com.tortelix.jhsdk.model.natives.NativeAdModel;
import com.tortelix.jhsdk.natives3.AdGdtNative3Adapter;
import com.tortelix.jhsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AdGdtNativeTempAdapter extends AdViewAdapter implements NativeExpressAD.NativeExpressADListener {

    private NativeExpressAD nativeExpressAD;
    private Context mContext;
    private String key;
    private int count;

    /**
     * 注册资源
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.qq.e.ads.nativ.NativeExpressADView") != null) {
                // Class.forName throws when the GDT view class is missing, so registration happens
                // only with that SDK present, and the exception is printed.
                registry.registerClass(AdType() + "_tempnative", AdGdtNativeTempAdapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel model) {
        super.initAdapter(manager, model);
        // Uses the inherited adModel, which the superclass init has just received, not the model
        // parameter directly.
        key = adModel.getKeySuffix();
        mContext = manager.getAdRationContext(key);
        count = adModel.getCount();
    }

    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void handle() {
        // Each handle call creates a fresh NativeExpressAD with this adapter as listener, so
        // callbacks from several loads all arrive here.
        nativeExpressAD = new NativeExpressAD(mContext, getMyADSize(), adModel.getPid(), adModel.getSid(), this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.setMaxVideoDuration(60);
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // Video plays muted, autoplays only on Wi-Fi, and is capped at a maximum duration of 60.
        // loadAD then asks for count ads.
        nativeExpressAD.loadAD(count);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logged under the tag of AdGdtNative3Adapter, the "gdt_native" adapter, rather than
        // this class's tag.
        Log.i(AdGdtNative3Adapter.class.getName(), "onNoAD==" + adError.getErrorCode() + "msg===" + adError.getErrorMsg() + " key==" + key);

        try {
            // The exception is printed rather than propagating out of the SDK callback.
            onAdFailed(key, adModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List toNativeInfoList(List<NativeExpressADView> list) {
        List nativeInfos = new ArrayList();
        try {
            for (NativeExpressADView item : list) {
                NativeAdModel nativeAdModel = new NativeAdModel();
                nativeAdModel.setAdModel(adModel);
                nativeAdModel.setOrigin(item);
                nativeInfos.add(nativeAdModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null list or any failure while wrapping returns null instead of a partial list. An
            // empty list returns an empty list.
            return null;
        }

        return nativeInfos;

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.i(AdGdtNativeTempAdapter.class.getName(), "=================onADLoaded=");
        // Reports received first, then returns one NativeAdModel per view, with the view stored as
        // its origin.
        super.onAdRecieved(key, adModel);
        super.onAdReturned(key, adModel, toNativeInfoList(list));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        super.onAdFailed(key, adModel);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        super.onAdClosed(key, adModel);
    }

    private static String AdType() {
        return "gdt";
    }


    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // Exposure of any loaded view counts as displayed for the whole key.
        super.onAdDisplyed(key, adModel);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // A click on any loaded view is reported as a click for the key.
        super.onAdClick(key, adModel);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
