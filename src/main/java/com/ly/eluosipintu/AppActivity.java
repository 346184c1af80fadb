/*
 * Hosts the cocos2d-x game and lays the native ad views over it. onCreate sets up analytics,
 * splits devices into group 0 or 1 from the Android ID, passes that group to GameAction and asks
 * for permissions, starting GPS location once they are granted. The public show and hide methods
 * drive a bottom banner and a big-image ad container placed at game coordinates, both added to the
 * content view on first use; the big-image path picks its cache and key from the location name and
 * the group. Every lifecycle and activity callback is forwarded to SDKWrapper, and onDestroy
 * clears the static state GameAction holds for this activity.
 */
package com.ly.eluosipintu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ly.eluosipintu.pop.PopWindowUtil;
import com.ly.eluosipintu.pop.holder.ProgressWindowHolder;
import com.ly.eluosipintu.util.AdUtils;
import com.ly.eluosipintu.util.DeviceUtils;
import com.ly.eluosipintu.util.GpsUtil;
import com.ly.eluosipintu.util.PermissionUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.tortelix.jhsdk.interfaces.AdViewBannerListener;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.model.natives.NativeAdModel;
import com.tortelix.jhsdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Created on first use: contentView is the window's content frame, and bannerView is a
     * bottom-aligned wrapper for the banner layout.
     */
    FrameLayout contentView, bannerView;
    BigImgAdContainer bigImageContainer;
    LinearLayout bigImageAdView;
    AdViewLayout adViewLayout;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy removes whatever is
     * still posted on it.
     */
    protected static final Handler handler = new Handler();
    private PopWindowUtil.Builder builder;
    /**
     * Set when the first banner request is made, so later showBanner calls only change visibility
     * and do not request again for this instance.
     */
    boolean isRequestBanner;
    private boolean isShowBigImgAd = true;
    private int bigImgAdAB = 0;//由 Android ID 分组 0 或 1；1 时 FHDT 大图广告点击后删除缓存
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟统计初始化
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.init(this);
        GameAction.app = this;
        try {
            // Non-digits are stripped from the Android ID and the rest is taken modulo 2; e.g. an
            // ID of "a1b2c3" leaves "123", giving group 1. An ID with no digits throws
            // NumberFormatException, which is caught, so the group stays 0.
            bigImgAdAB = (int) (Long.parseLong(DeviceUtils.getAndroidId(this).replaceAll("[^\\d]+", "")) % 2);
            //友盟统计
            if (bigImgAdAB == 0) {
                UMGameAgent.onEvent(getApplicationContext(), "yushu1");
            } else if (bigImgAdAB == 1) {
                UMGameAgent.onEvent(getApplicationContext(), "yushu2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the group is settled, so GameAction gets the final value even when parsing
        // failed.
        GameAction.initygAD(bigImgAdAB);
        SDKWrapper.getInstance().init(this);
        // 检查各种权限，并请求权限
        if (PermissionUtils.checkAndApplyAllPermission(this, 108)) {
            start();
        }
    }

    private void start() {
        GpsUtil.getLocation(getApplicationContext());//初始化GPS定位
    }

    /**
     * 判断是否所有权限被同意
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as from a cancelled request, leaves allGranted true, so start()
        // still runs. Every request code is treated alike.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            start();
        }
    }

    /**
     * Builds a non-cancellable covered popup with no open animation and its cancel control hidden,
     * and keeps the builder so dimissProgressDialog can close it; any exception is swallowed and
     * no dialog appears.
     */
    public void showProgressDialog() {
        try {
            builder = new PopWindowUtil.Builder(this);
            Map<String, Object> params = new HashMap<>();
            params.put("hidecancel", true);
            ProgressWindowHolder progressWindowHolder = new ProgressWindowHolder(getApplicationContext(), params, null);
            PopWindowUtil.PopWindow popWindow = builder.setCancelable(false).setCover(true).setHasOpenAnim(false).create(progressWindowHolder);
            progressWindowHolder.startAction();
            PopWindowUtil.getInstance().insertPop(popWindow);
        } catch (Exception e) {

        }
    }

    /**
     * Closes and forgets the popup from the last showProgressDialog; with no builder kept it does
     * nothing.
     */
    public void dimissProgressDialog() {
        try {
            if (builder != null) {
                builder.closeWindow();
                builder = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * Each part is built at most once; the wrapper starts hidden and matches the parent's width,
     * so showing and hiding only change its visibility.
     */
    private void initBanner() {
        if (contentView == null) {
            contentView = findViewById(android.R.id.content);
        }
        if (bannerView == null) {
            bannerView = new FrameLayout(this);
            bannerView.setVisibility(View.GONE);
            FrameLayout.LayoutParams bannerViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerViewParams.gravity = Gravity.BOTTOM;
            contentView.addView(bannerView, bannerViewParams);
        }
        if (adViewLayout == null) {
            // The banner layout comes from the manager for GameAction's banner key and stays
            // inside bannerView for the activity's lifetime.
            adViewLayout = AdViewBannerManager.getInstance(this).getAdViewLayout(getApplicationContext(), GameAction.getBannerKey());
            FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerView.addView(adViewLayout, adViewLayoutParams);
        }
    }

    /**
     * The wrapper becomes visible at once while the ad request waits 300 ms on the static handler;
     * only the first call per instance requests an ad, and display and click send analytics
     * events.
     */
    public void showBanner() {
        initBanner();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isRequestBanner) {
                    isRequestBanner = true;
                    Log.i("GameAction", "showBanner():requestAd()");
                    AdViewBannerManager.getInstance(getApplicationContext()).requestAd(AppActivity.this, GameAction.getBannerKey(), new AdViewBannerListener() {

                        @Override
                        public void onAdReady(String key) {
                            Log.i("GameAction", "showBanner():onAdReady(" + key + ")");
                        }

                        @Override
                        public void onAdFailed(String key) {
                            Log.i("GameAction", "showBanner():onAdFailed(" + key + ")");
                        }

                        @Override
                        public void onAdDisplay(String key) {
                            Log.i("GameAction", "showBanner():onAdDisplay(" + key + ")");
                            UMGameAgent.onEvent(getApplicationContext(), "bannerbaoguang");
                        }

                        @Override
                        public void onAdClick(String key) {
                            Log.i("GameAction", "showBanner():onAdClick(" + key + ")");
                            UMGameAgent.onEvent(getApplicationContext(), "bannerdianji");
                        }

                        @Override
                        public void onAdClose(String key) {
                            Log.i("GameAction", "showBanner():onAdClose(" + key + ")");
                        }
                    });
                }
            }
        }, 300);
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        Log.i("GameAction", "hideBanner()");
        // initBanner runs first so bannerView exists even when hide is called before any show.
        initBanner();
        bannerView.setVisibility(View.GONE);
    }

    /**
     * @param y      在游戏中的坐标
     * @param x      在游戏中的坐标
     * @param width  在游戏中的宽度
     * @param height 在游戏中的高度
     */
    public void showBigImage(int y, int x, int width, int height, String location) {
        if (contentView == null) {
            contentView = findViewById(android.R.id.content);
        }
        if (bigImageContainer == null) {
            bigImageContainer = new BigImgAdContainer(this);
            bigImageContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(bigImageContainer, containerParams);
        }
        // Marks the ad as wanted before the try block below checks it; hideBigImage clears it.
        isShowBigImgAd = true;
        //屏幕缩放
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        //计算该坐标在手机上的实际坐标
        int w = metric.widthPixels;
        int h = metric.heightPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bigImageContainer.getLayoutParams();

        // Game coordinates are scaled by the screen size in pixels; e.g. y = 300 in a game height
        // of 1334 on a 2000-pixel-high screen gives 300 / 1334 * 2000 = 449 after truncation. Only
        // the top margin is set, so the container spans the full width and x feeds only the log.
        int interHight = (int) ((float) y / height * h);
        int interWidth = (int) ((float) x / width * w);
        Log.i("GameAction", "showBigImage(" + interHight + "," + interWidth + ")");
        // Integer division: a 1334 by 750 game gives 1, so half the navigation bar height is
        // added; a game at least twice as tall as it is wide gets no correction.
        if (height / width < 2) {//宽屏
            //修正实际高度
            interHight += DeviceUtils.getNavigationBarHeight(this) / 2;
        }
        params.topMargin = interHight;
        bigImageContainer.setLayoutParams(params);

        // Known locations map to a click event name, and the show event is that name with "dianji"
        // replaced by "zhanshi", e.g. "WANLIUDATU" gives "wanliudatudianji" and
        // "wanliudatuzhanshi"; unknown or empty locations give empty names.
        final String eventName;
        String showevent = "";
        if (!TextUtils.isEmpty(location)) {
            if (TextUtils.equals(location, "WANLIUDATU")) {
                eventName = "wanliudatudianji";
            } else if (TextUtils.equals(location, "PIAOFUBXDATU")) {
                eventName = "piaofubxdatudianji";
            } else if (TextUtils.equals(location, "PIAOFULQDATU")) {
                eventName = "piaofulqdatudianji";
            } else if (TextUtils.equals(location, "DABAODAOJUDATU")) {
                eventName = "dabaodaojudatudianji";
            } else if (TextUtils.equals(location, "DABAODAOJULQDATU")) {
                eventName = "dabaodaojulqdatudianji";
            } else if (TextUtils.equals(location, "BEIDONGJLLQDATU")) {
                eventName = "beidongjllqdatudianji";
            } else {
                eventName = "";
            }
            showevent = eventName.replace("dianji", "zhanshi");
        } else {
            eventName = "";
        }
        try {
            if (isShowBigImgAd) {
                bigImageContainer.removeAllViews();
                NativeAdModel model = null;
                // Group 0, or any type without "FHDT", uses the ordinary cache. A null location
                // throws here when the group is 1. The catch below prints it, and nothing is
                // shown.
                if (bigImgAdAB == 0 || (location.toUpperCase().contains("FHDT") == false)) {//不处理，直接显示
                    model = AdUtils.getBigImgAd(this, GameAction.getBigImageKey(location));
                } else {//点击后删除的大图广告
                    // This branch is reached only in group 1 with a location containing "FHDT" in
                    // any case, so the key always gets the "_B" suffix, e.g. "FHDT_A" reads the
                    // key for "FHDT_A_B".
                    model = AdUtils.getBigImgAdClickDel(this, GameAction.getBigImageKey(location + (bigImgAdAB == 0 ? "" : "_B")));
                }
                // With no cached model the method returns early, leaving the container emptied but
                // with whatever visibility it had.
                if (model == null) {
                    return;
                }
                FrameLayout.LayoutParams nativeViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nativeViewParams.gravity = Gravity.CENTER_HORIZONTAL;
                //根据不同的广告类型进行添加,此处是广点通类型则逻辑如下
                if (TextUtils.equals("gdt", model.getAdModel().getNa())) {
                    final NativeExpressADView nativeExpressADView = (NativeExpressADView) model.getOrigin();
                    nativeExpressADView.setAdSize(new ADSize(ADSize.FULL_WIDTH, 200));
                    bigImageContainer.addView(nativeExpressADView, nativeViewParams);
                    // 可以用来调用render方法，对于模板渲染类广告，调用后生效
                    nativeExpressADView.render();
                } else {
                    if (model.getOrigin() instanceof TTNativeExpressAd) {
                        TTNativeExpressAd adView = (TTNativeExpressAd) model.getOrigin();
                        View nativeView = adView.getExpressAdView();
                        bigImageContainer.addView(nativeView, nativeViewParams);
                    }
                }
                bigImageContainer.setVisibility(View.VISIBLE);

                // The listener is replaced on each show; in group 1 an "FHDT" click deletes the
                // model cached under the same "_B" key it was read from, then sets isSelfActivity
                // and sends the click event.
                this.bigImageContainer.setAdClickListener(new BigImgAdContainer.AdClickListener() {
                    @Override
                    public void onAdClick() {
                        if (bigImgAdAB != 0 && location.toUpperCase().contains("FHDT")) {
                            AdUtils.delAdModel(GameAction.getBigImageKey(location + (bigImgAdAB == 0 ? "" : "_B")));
                        }
                        Log.i("GameAction", "on bigImageContainer click");
                        GameAction.isSelfActivity = true;
                        GameAction.onEvent(eventName);
                    }
                });
                // The show event is sent once per display, after the view and listener are in
                // place.
                GameAction.onEvent(showevent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag first, so a later showBigImage sets it again; with no container built yet
     * there is nothing to remove.
     */
    public void hideBigImage() {
        isShowBigImgAd = false;
        if (bigImageContainer == null) {
            return;
        }
        bigImageContainer.removeAllViews();
        bigImageContainer.setVisibility(View.GONE);
    }

    /**
     * Each lifecycle callback below is forwarded to SDKWrapper; resume and pause also go to the
     * analytics agent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears GameAction's static references so they do not keep the destroyed activity, and
        // drops what is still posted on the static handler (the ad preload, a banner request),
        // which would run without it. Any exception is swallowed.
        try {
            super.onDestroy();
            handler.removeCallbacksAndMessages(null);
            GameAction.app = null;
            GameAction.sp = null;
            GameAction.format = null;
            SDKWrapper.getInstance().onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    /**
     * Here and in every callback after it, SDKWrapper sees the event before the super call, unlike
     * the callbacks above, which call super first.
     */
    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

}
