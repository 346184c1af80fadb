/*
 * Static helpers that read app and device identity from Android APIs: version name, Android ID,
 * model and brand, SDK level, serial, phone identifiers, MAC address, external cache path and
 * navigation bar state. Most of them catch exceptions and return a fallback instead of throwing:
 * an empty string, null, or a fixed MAC string. getDeviceId and getMacAddress pick a source by
 * permission or SDK level and fall through to the next source when one yields nothing.
 */
package com.ly.eluosipintu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ta.utdid2.device.UTDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;

public class DeviceUtils {

    private static final String TAG = "DeviceUtils";

    /**
     * 获取应用版本名
     */
    public static String getVersionName(Context context) {
        // Returns an empty string when the package lookup throws, for example when the package
        // name is not found.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }




    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {
        String androidID = null;
        try {
            // Reads the ANDROID_ID key through Settings.System; returns null when the lookup
            // throws.
            androidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Returns the raw API level, for example 23 on Android 6.0.
     */
    public static int getOsVersoin() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSerialno() {
        String serialno = null;
        try {
            // Reads the system property by reflection on SystemProperties.get; the class object is
            // passed as the receiver because the method is static. Returns null if any reflective
            // step throws.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialno = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialno;
    }

    // 检测是否正确添加了权限
    public static boolean checkPermission(Context context, String permission) {
        // Checks the app's own package; returns false when the permission is not granted or the
        // check throws.
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Source order is the telephony device id, then the subscriber id, then UTDevice's utdid.
     * Without READ_PHONE_STATE, or when any call throws (such as a SecurityException), it goes
     * straight to the utdid.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            boolean check = checkPermission(context, "android.permission.READ_PHONE_STATE");

            if (check) {
                TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = phoneMgr.getDeviceId(); // 获得设备ID

                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
                deviceId = phoneMgr.getSubscriberId(); // 获得sim卡id
                if (!TextUtils.isEmpty(deviceId)) {
                    return deviceId;
                }
                return UTDevice.getUtdid(context);
            } else {
                return UTDevice.getUtdid(context);
            }
        } catch (Exception e) {
            deviceId = UTDevice.getUtdid(context);
        }
        return deviceId;
    }

    /**
     * 遍历所有的网络接口，找到 wlan0 并取其硬件地址
     */
    private static String getMAC(Context context) {
        String strMac = "02:00:00:00:00:02";
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } else {
            StringBuffer buf = new StringBuffer();
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                    byte[] macBytes = nif.getHardwareAddress();

                    if (macBytes == null) {
                        return strMac;
                    }
                    for (byte b : macBytes) {
                        buf.append(String.format("%02X:",b));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    strMac = buf.toString();
                }

            } catch (SocketException e) {
                if(!TextUtils.isEmpty( e.getMessage()))
                    Log.i(TAG,e.getMessage());
                return "02:00:00:00:00:02";
            }
            return strMac;
        }

    }

    /**
     * 获取设备MAC 地址
     */
    public static String getMacAddress(Context context) {
        // Picks the source by SDK level: below M (23) it uses WifiManager; from M up to but not
        // including N (24) it reads the sysfs file; N and later enumerate interfaces. For example,
        // SDK 23 takes the file path.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return getMacDefault(context);
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return getMacAddress();
        return getMAC(context);
    }
    /***
     * Android  6.0 之前（不包括6.0）获取mac地址
     * 必须的权限 <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"></uses-permission>
     */
    private static String getMacDefault(Context context) {
        // A null context or null WifiManager gives the fallback string, but null connection info
        // returns null; otherwise the address is upper-cased with the English locale.
        String mac = "02:00:00:00:00:02";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }

        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * 从 /sys/class/net/wlan0/address 读取mac地址
     */
    private static String getMacAddress() {
        String mac = "02:00:00:00:00:02";
        // Returns the first line of the file. The reader is closed by try-with-resources, and an
        // IOException keeps the fallback. An empty file makes readLine return null.
        try (BufferedReader macReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            mac = macReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mac;
    }


    /**
     * 获取外部存储路径
     */
    private static String getExternalCacheDir(Context context) {
        // Returns the external cache directory when it exists. Otherwise, and also when the lookup
        // throws, it builds the path from the external storage root plus
        // /Android/data/<package>/cache/ followed by the file separator.
        StringBuilder exterPath = new StringBuilder();
        try {
            File file = context.getExternalCacheDir();
            if (null != file && file.exists()) {
                return file.getPath();
            }
        } catch (Exception e) {
            exterPath.append(Environment.getExternalStorageDirectory().getPath());
            exterPath.append("/Android/data/");
            exterPath.append(context.getPackageName());
            exterPath.append("/cache/");
            exterPath.append(File.separator);
            return exterPath.toString();
        }
        exterPath.append(Environment.getExternalStorageDirectory().getPath());
        exterPath.append("/Android/data/");
        exterPath.append(context.getPackageName());
        exterPath.append("/cache/");
        exterPath.append(File.separator);
        return exterPath.toString();
    }


    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Activity context) {
        // Returns 0 when no bar is detected; otherwise returns the system dimen
        // navigation_bar_height in pixels.
        if (!isNavigationBarShow(context)) return 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * On API 17 and later, a bar is assumed when the real display height differs from the usable
     * height; for example, real 2340 and usable 2210 gives true. On older APIs it returns true
     * only when the device has neither a permanent menu key nor a back key.
     */
    public static boolean isNavigationBarShow(Activity context) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            flag = realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            flag = !menu && !back;
        }
        return flag;
    }

}
