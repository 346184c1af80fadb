package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mintegral ad SDK (not served): loads native campaigns from the unit id in its
 * properties. An empty id fails through onAdLoadError; otherwise onAdLoaded gets "ad_num"
 * campaigns. Callbacks are posted to the main thread.
 */
public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String unitId = (String) properties.get("unit_id");
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdLoadError("empty unit id");
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            int count = (Integer) properties.get("ad_num");
            for (int i = 1; i <= count; i++) {
                campaigns.add(new Campaign("AD " + i, unitId));
            }
            listener.onAdLoaded(campaigns, 0);
        });
    }
}
