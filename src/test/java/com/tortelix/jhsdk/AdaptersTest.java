/*
 * Reaches each ad adapter through the app's registry and managers and records, by method name,
 * every callback the listener gets. video() requests a reward video and shows it once it is
 * received; natives() requests three native ads and checks their network name. A dynamic proxy
 * stands in for each listener interface: it appends to events and keeps the ad list from any
 * callback with more than one argument. Both helpers clear events first, so each returned list
 * covers only that request.
 */
package com.tortelix.jhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calroza.jhsdk.natives.AdMtgNativeAdapter;
import com.calroza.jhsdk.rewardvideo.AdMtgVideoRewardAdapter;
import com.ly.eluosipintu.AppTestBase;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tortelix.jhsdk.interfaces.AdViewNativeTempListener;
import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;
import com.tortelix.jhsdk.model.natives.NativeAdModel;
import com.tortelix.jhsdk.natives3.AdGdtNative3Adapter;
import com.tortelix.jhsdk.nativetemp.AdGdtNativeTempAdapter;
import com.tortelix.jhsdk.rewardvideo.AdBaiduRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.AdTodayRewardVideoAdapter;
import com.tortelix.jhsdk.rewardvideo.AdTortelixRewardVideoAdapter;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each adapter as the app's managers reach it: registered, loaded, shown; the first of a kind also fails an empty slot. */
public class AdaptersTest extends AppTestBase {

    /**
     * The full sequence a played reward video sends, in order; the checks use list equality, so
     * both order and count matter.
     */
    private static final List<String> PLAYED = Arrays.asList("onAdRecieved", "onAdRewardVideoCached",
            "onAdDisplay", "onAdRewardVideoComplete", "onAdRewardVideoReward", "onAdClose");
    private static final List<String> LISTED = Collections.singletonList("onNativeTempList");
    private static final List<String> FAILED = Collections.singletonList("onAdFailed");

    private final List<String> events = new ArrayList<>();
    /**
     * Set by the recorder from a listing callback's second argument, then read by natives() and
     * the template test.
     */
    private List<?> ads;

    @Test
    public void todayPlaysRewardsOnlyWhenVerifiedAndFailsAnEmptySlot() {
        assertEquals(PLAYED, video("video_sbqd", "snssdk", AdTodayRewardVideoAdapter.class));
        assertEquals(FAILED, video("", "snssdk", AdTodayRewardVideoAdapter.class));
        // rewardVerified decides whether the reward callback is sent; finally sets it back to true
        // so no later test sees it false.
        TTRewardVideoAd.rewardVerified = false;
        try {
            List<String> unrewarded = new ArrayList<>(PLAYED);
            unrewarded.remove("onAdRewardVideoReward");
            assertEquals(unrewarded, video("video_sbqd", "snssdk", AdTodayRewardVideoAdapter.class));
        } finally {
            TTRewardVideoAd.rewardVerified = true;
        }
    }

    @Test
    public void baiduPlays() {
        assertEquals(PLAYED, video("video_zsbz", "baidu", AdBaiduRewardVideoAdapter.class));
    }

    @Test
    public void tortelixPlays() {
        assertEquals(PLAYED, video("video_mfzs", "tortelix", AdTortelixRewardVideoAdapter.class));
    }

    @Test
    public void mintegralVideoPlays() {
        assertEquals(PLAYED, video("video_15mbox", "rayjump", AdMtgVideoRewardAdapter.class));
    }

    @Test
    public void gdtNativeLoadsAndFailsAnEmptySlot() {
        assertEquals(LISTED, natives("big_qddt", "gdt_native", AdGdtNative3Adapter.class));
        assertEquals(FAILED, natives("", "gdt_native", AdGdtNative3Adapter.class));
    }

    @Test
    public void gdtTempNativeLoadsAndReportsItsExposure() {
        assertEquals(LISTED, natives("big_fhdt", "gdt_tempnative", AdGdtNativeTempAdapter.class));
        // Clears the listing events so only what render() triggers is left.
        events.clear();
        ((NativeExpressADView) ((NativeAdModel) ads.get(0)).getOrigin()).render();
        idle();
        assertEquals(Collections.singletonList("onAdDisplay"), events);
    }

    @Test
    public void mintegralNativeLoads() {
        assertEquals(LISTED, natives("big_piaofulqdatu", "rayjump_native", AdMtgNativeAdapter.class));
    }

    /** Requests a video for the slot and shows it once received; returns what the listener heard. */
    private List<String> video(String slot, String network, Class<?> adapter) {
        // The registry key is the network name plus "_rewardvideo"; for example, "snssdk" gives
        // "snssdk_rewardvideo".
        assertEquals(adapter, AdViewAdRegistry.getInstance().getAdapterClass(network + "_rewardvideo"));
        events.clear();
        AdViewRewardVideoManager manager = AdViewRewardVideoManager.getInstance(activity);
        manager.requestAd(activity, slot, recorder(AdViewRewardVideoListener.class));
        idle();
        // The presence of onAdRecieved picks the branch: a received ad is shown and its log line
        // checked, otherwise the adapter must have logged the failure for this slot.
        if (events.contains("onAdRecieved")) {
            assertTrue(logged(adapter.getName(), "onAdRecieved(" + slot + ")"));
            manager.showRewardVideo(activity, slot);
            idle();
        } else {
            assertTrue(logged(adapter.getName(), "onAdFailed(" + slot + ")"));
        }
        return events;
    }

    /** Requests three native ads for the slot; returns what the listener heard. */
    private List<String> natives(String slot, String name, Class<?> adapter) {
        assertEquals(adapter, AdViewAdRegistry.getInstance().getAdapterClass(name));
        events.clear();
        AdViewNativeTemplateManager.getInstance(activity).requestAd(activity, slot, 3, recorder(AdViewNativeTempListener.class));
        idle();
        if (events.contains("onNativeTempList")) {
            assertTrue(logged(adapter.getName(), "onAdRecieved(" + slot + ")"));
            assertEquals(3, ads.size());
            for (Object ad : ads) {
                // Each model's network name must match the adapter name up to its first
                // underscore: "gdt_native" gives "gdt" and "rayjump_native" gives "rayjump".
                assertEquals(name.substring(0, name.indexOf('_')), ((NativeAdModel) ad).getAdModel().getNa());
            }
        } else {
            assertTrue(logged(adapter.getName(), "onAdFailed(" + slot + ")"));
        }
        return events;
    }

    private <T> T recorder(Class<T> type) {
        // Every interface method goes to this one handler, which returns null, so listener methods
        // are expected to return void or an object type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.add(method.getName());
            // A callback with two or more arguments is taken to carry the ad list as its second
            // argument.
            if (args.length > 1) {
                ads = (List<?>) args[1];
            }
            return null;
        }));
    }
}
