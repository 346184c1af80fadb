package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (bytedance) ad SDK (not served): the orientation constant used here. */
public class TTAdConstant {
    public static final int VERTICAL = 1;
}
