/*
 * Gathers the app version, the device identifiers, model, brand, OS version, network type,
 * operator and the location last saved under "LOCATION" into one JSON object and returns it as a
 * string. Only a JSONException turns the result into null.
 */
package com.ly.eluosipintu.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtil {

    /**
     * 获取公共参数，JSON 字符串；出错时返回 null
     */
    public static String getParem(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("versionName", DeviceUtils.getVersionName(context));
            json.put("androidId", DeviceUtils.getAndroidId(context));
            json.put("deviceId", DeviceUtils.getDeviceId(context));
            json.put("model", DeviceUtils.getDeviceName());
            json.put("brand", DeviceUtils.getDeviceBrand());
            json.put("osVersion", DeviceUtils.getOsVersoin());
            json.put("serial", DeviceUtils.getSerialno());
            json.put("mac", DeviceUtils.getMacAddress(context));
            json.put("netType", NetworkUtils.getAPNType(context));
            json.put("operator", NetworkUtils.getProviders(context));
            // Passing a String default makes SharedPreferencesUtil read a string, which gives the
            // saved text or the empty default.
            json.put("location", SharedPreferencesUtil.getData(context, "LOCATION", ""));
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
