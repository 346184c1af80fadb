/*
 * Wraps the GDT native express SDK as a mediation adapter registered under "gdt_native".
 * initAdapter reads the key, context and ad count from the model, and handle starts one load. The
 * listener methods turn SDK events into the inherited onAd* reports for that key. A successful
 * load wraps each returned view in a NativeAdModel and passes the list up. A no-ad result or a
 * render failure reports a failure, while exposure and click events are not forwarded.
 */
package com.tortelix.jhsdk.natives3;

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

import java.util.ArrayList;
import java.util.List;

public class AdGdtNative3Adapter extends AdViewAdapter implements NativeExpressAD.NativeExpressADListener {

    private NativeExpressAD nativeExpressAD;
    private Context mContext;
    private String key;
    private int count;


    /**
     * 注册资源
     */
    public static void load(AdViewAdRegistry registry) {
        try {
            // Class.forName throws when the GDT class is absent, so the adapter is registered only
            // when that SDK is present; otherwise the exception is printed and nothing is
            // registered.
            if (Class.forName("com.qq.e.ads.nativ.NativeExpressADView") != null) {
                registry.registerClass(AdType() + "_native", AdGdtNative3Adapter.class);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdapter(AdViewManager manager, AdModel model) {
        super.initAdapter(manager, model);
        // Reads the inherited adModel rather than the model parameter, after the superclass init.
        // count is the number of ads that handle will request.
        key = adModel.getKeySuffix();
        mContext = manager.getAdRationContext(key);
        count = adModel.getCount();
    }

    private ADSize getMyADSize() {
        // Width fills the container and the height is left to the SDK.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void handle() {
        // A new NativeExpressAD is built on each call, with this adapter as its listener and pid
        // and sid taken from the model.
        nativeExpressAD = new NativeExpressAD(mContext, getMyADSize(), adModel.getPid(), adModel.getSid(), this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true)
                .build());
        nativeExpressAD.setMaxVideoDuration(60);
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // Video autoplays muted and only on Wi-Fi. The outcome of requesting count ads arrives
        // later in onADLoaded or onNoAD.
        nativeExpressAD.loadAD(count);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i(AdGdtNative3Adapter.class.getName(), "onNoAD==" + adError.getErrorCode() + "msg===" + adError.getErrorMsg() + " key==" + key);
        try {
            // The failure report is wrapped so that an exception from it is printed and does not
            // propagate out of the SDK callback.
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
            // Any exception, including one from a null list, drops the partial results and yields
            // null. An empty list yields an empty list.
            return null;
        }
        return nativeInfos;

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Received is reported before the wrapped list is returned.
        super.onAdRecieved(key, adModel);
        super.onAdReturned(key, adModel, toNativeInfoList(list));
        Log.i(AdGdtNative3Adapter.class.getName(), "========================onADLoaded");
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
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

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
