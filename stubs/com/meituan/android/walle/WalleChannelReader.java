package com.meituan.android.walle;

import android.content.Context;

/**
 * Stand-in for Walle's channel reader, which reads the channel written into a channel-signed APK.
 * No channel-signed APK exists here, so it gives the default.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
