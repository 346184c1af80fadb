/*
 * Caches native feed ads per ad id in a static map and loads full-screen video ads. loadImgAd
 * requests ads asynchronously and appends each non-empty result to that id's list. getBigImgAd
 * takes the head ad out of the list, while getBigImgAdClickDel only reads it and leaves removal to
 * a later delAdModel call. Both getters request a refill when one or no ads remain.
 * loadFullScreenVideo lazily creates one shared TTAdNative, shows the video as soon as it loads,
 * and forwards each SDK callback to a FullScreenVideoListener tagged with the code id.
 */
package com.ly.eluosipintu.util;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.model.natives.NativeAdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdUtils {
    /**
     * Maps an ad id to its queue of cached ads, with the oldest at index 0. ArrayMap does no
     * synchronization, and both the SDK callbacks and the getters read and write it without
     * locking.
     */
    private static  Map<String, List<NativeAdModel>> adModels = new ArrayMap<>();

/**
 * Default overload that asks for 2 ads per request.
 */
public static void loadImgAd(Context context,final String id) {
    loadImgAd(context,id,2);
}
    /**
     * 加信息流大图
     */
    public static void loadImgAd(Context context,final String id,int limit) {

        // The request is asynchronous, so nothing is cached until onNativeTempList fires; a getter
        // called right after this returns null.
        AdViewNativeTemplateManager.getInstance(context).requestAd(context, id, limit, new AdViewNativeTempListener() {
            @Override
            public void onAdFailed(String msg) {
                Log.i("GameAction","loadImgAd("+msg+")");
            }

            @Override
            public void onNativeTempList(String msg, ArrayList result) {
                Log.i("GameAction","onNativeTempList("+msg+")");
                // A null or empty result leaves the cache untouched. New ads go after the existing
                // ones, so older ads are served first: 1 cached plus 2 new gives 3, with the old
                // one still at the head.
                if(result != null&& result.size()>0) {
                    List<NativeAdModel> models = adModels.get(id);
                    if(models == null)
                        models = new ArrayList<>();
                    models.addAll(result);
                    // The put is needed when the list was just created; for an existing list it
                    // stores the same object again.
                    adModels.put(id, models);
                }
            }

            @Override
            public void onAdClick(String msg) {
                Log.i("GameAction","onAdClick("+msg+")");
            }

            @Override
            public void onAdDisplay(String msg) {
                Log.i("GameAction","onAdDisplay("+msg+")");
            }
        });
    }

    /**
     * @return 大图信息流广告，取出后从缓存中移除
     */
    public static NativeAdModel getBigImgAd(Context context,String id) {
        // Worked cases: with 1 ad cached, a refill is requested first, then that ad is removed and
        // returned, leaving an empty list until the callback arrives. With no list or an empty
        // list, a request is made and null is returned.
        List<NativeAdModel> models = adModels.get(id);
        if(models != null&&models.size()>0) {
            // The refill is checked before removal, so taking the last remaining ad is what starts
            // the reload.
            if (models.size() <= 1) {
                Log.i("GameAction","getBigImgAd("+id+")只剩一条，加载");
                loadImgAd(context,id);
            }
            NativeAdModel model = models.get(0);
            models.remove(0);
            adModels.put(id, models);
            return model;
        }
        else {
            Log.i("GameAction","getBigImgAd("+id+")无数据，加载");
            loadImgAd(context,id);
            return null;
        }
    }

    /**
     * @return 大图信息流广告，不从缓存中移除
     */
    public static NativeAdModel getBigImgAdClickDel(Context context,String id) {
        // Returns the head ad without removing it and is meant to pair with delAdModel. Because
        // the refill check runs on every call, repeated reads while a single ad is cached each
        // send a new request.
        List<NativeAdModel> models = adModels.get(id);
        if(models != null&&models.size()>0) {
            if (models.size() <= 1) {
                Log.i("GameAction","getBigImgAd("+id+")只剩一条，加载");
                loadImgAd(context,id);
            }
            NativeAdModel model = models.get(0);
            adModels.put(id, models);
            return model;
        }
        else {
            Log.i("GameAction","getBigImgAd("+id+")无数据，加载");
            loadImgAd(context,id);
            return null;
        }
    }

    /**
     * 删除缓存中的第一条广告
     */
    public static void delAdModel(String adId) {
        // Does nothing when the id has no ads cached, and unlike the getters it never starts a
        // refill.
        List<NativeAdModel> models = adModels.get(adId);
        if(models != null&&models.size()>0) {
            models.remove(0);
        }
    }

    /**
     * Shared by all video loads and created on the first call, using that call's Activity.
     */
    private static TTAdNative mTTAdNative;
    /**
     * 加载全屏视频
     */
    public static void loadFullScreenVideo(final Activity mContext, final String codeId, final FullScreenVideoListener listener) {
        // The slot asks for vertical playback, a 1080x1920 image size, and deep-link support for
        // the given code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .build();
        // Later calls reuse the native instance built from the first Activity's context, even when
        // they pass a different Activity.
        if (mTTAdNative == null)
            mTTAdNative = TTAdManagerHolder.getInstance(mContext, "YOUR_APP_ID","就爱消消消_android").createAdNative(mContext);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Every forwarding call is null-checked, so a null listener is allowed and simply
                // receives nothing.
                if (listener != null) {
                    listener.onError(code, message, codeId);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (listener != null) {
                    listener.onFullScreenVideoAdLoad(codeId);
                }
                // The interaction listener is attached before showFullScreenVideoAd so that the
                // events caused by showing the ad reach the caller.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        if (listener != null) {
                            listener.onAdShow(codeId);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {

                        if (listener != null) {
                            listener.onAdVideoBarClick(codeId);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onAdClose(codeId);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (listener != null) {
                            listener.onVideoComplete(codeId);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (listener != null) {
                            listener.onSkippedVideo(codeId);
                        }
                    }

                });
                // Shows the ad as soon as it loads, using the Activity passed to this call; there
                // is no separate show step for callers.
                ad.showFullScreenVideoAd(mContext);
            }

            @Override
            public void onFullScreenVideoCached() {
                if (listener != null) {
                    listener.onFullScreenVideoCached(codeId);
                }
            }
        });
    }
}
