package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the Pangle (bytedance) ad SDK (not served): a native express ad's type. Nothing here
 * makes one; the app only tests for it.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();
}
