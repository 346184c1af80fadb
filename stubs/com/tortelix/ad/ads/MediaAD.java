package com.tortelix.ad.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Tortelix media ad SDK (not served): a video loaded from the position id. An
 * empty id fails through onFailure; otherwise onRequest, onSuccess, onReady. start plays it at
 * once: onShow, onPlay, onPlayComplate, onClose. Callbacks go to onAdListener, posted to the main
 * thread; onDestroy drops those not yet run.
 */
public class MediaAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    public TortelixAdListener onAdListener;

    public MediaAD(Context context) {
    }

    public void requestMedia(String appId, String posId, TortelixAdListener listener) {
        onAdListener = listener;
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                onAdListener.onFailure("empty position id");
                return;
            }
            onAdListener.onRequest();
            onAdListener.onSuccess();
            onAdListener.onReady();
        });
    }

    public void start(Activity activity) {
        main.post(() -> {
            onAdListener.onShow();
            onAdListener.onPlay();
            onAdListener.onPlayComplate();
            onAdListener.onClose();
        });
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
    }
}
