package com.tortelix.jhsdk.utils;

import android.util.Log;

/** Stand-in for the Tortelix mediation SDK (not served): its logger, to android.util.Log. */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
