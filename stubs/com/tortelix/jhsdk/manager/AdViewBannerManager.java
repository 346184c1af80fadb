package com.tortelix.jhsdk.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortelix.jhsdk.interfaces.AdViewBannerListener;
import com.tortelix.jhsdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tortelix mediation SDK (not served): banners. No banner adapter ships, so an
 * empty key fails and any other key's layout gets a placeholder banner, a 50dp coloured block
 * reading "广告 AD", then onAdReady and onAdDisplay; a click on it is onAdClick. Posted to the main
 * thread.
 */
public class AdViewBannerManager extends AdViewManager {
    private static AdViewBannerManager instance;
    private final Map<String, AdViewLayout> layouts = new HashMap<>();

    public static synchronized AdViewBannerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewBannerManager();
        }
        return instance;
    }

    public AdViewLayout getAdViewLayout(Context context, String key) {
        AdViewLayout layout = layouts.get(key);
        if (layout == null) {
            layout = new AdViewLayout(context);
            layouts.put(key, layout);
        }
        return layout;
    }

    public void requestAd(Context context, String key, AdViewBannerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(key)) {
                listener.onAdFailed(key);
                return;
            }
            AdViewLayout layout = getAdViewLayout(context, key);
            TextView banner = new TextView(layout.getContext());
            banner.setText("广告 AD");
            banner.setTextColor(Color.WHITE);
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(0xFF3F6FB5);
            banner.setOnClickListener(v -> listener.onAdClick(key));
            int height = Math.round(50 * layout.getResources().getDisplayMetrics().density);
            layout.removeAllViews();
            layout.addView(banner, new AdViewLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            listener.onAdReady(key);
            listener.onAdDisplay(key);
        });
    }
}
