/*
 * Sorts the current connection and mobile carrier into short labels. getAPNType maps the active
 * network type and subtype to "wifi", "4G", "3G", "2G" or "unknow". getProviders classifies a
 * carrier code 1 to 4 from the active network's extra info, or from another listed network when on
 * Wi-Fi, or falls back to the SIM operator. getOperatorName then turns that code into "cmcc",
 * "cu", "ct" or "other". getNetType and isNetAvailable report Wi-Fi or mobile connection state and
 * need ACCESS_NETWORK_STATE.
 */
package com.ly.eluosipintu.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {
    /**
     * No active network gives "unknow". On mobile, LTE without roaming gives 4G, and UMTS, HSDPA,
     * or EVDO_0 without roaming gives 3G; every other subtype, including LTE while roaming, falls
     * through to 2G. Non-mobile, non-Wi-Fi types keep "unknow".
     */
    public static String getAPNType(Context context) {
        String netType = "unknow";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            int subtypes = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (subtypes == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                netType = "4G";
            } else if (subtypes == TelephonyManager.NETWORK_TYPE_UMTS ||
                    subtypes == TelephonyManager.NETWORK_TYPE_HSDPA ||
                    (subtypes == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming())) {
                netType = "3G";
            } else if (subtypes == TelephonyManager.NETWORK_TYPE_GPRS ||
                    subtypes == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = "2G";
            } else if (subtypes == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony.isNetworkRoaming()) {
                netType = "2G";
            } else {
                netType = "2G";
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        }
        return netType;
    }

    public static String getProviders(Context context) {

        int sdkGetProvidersName = 0;
        int checkProvidersName = 0;
        String netWork = getNetWork(context);
        List<String> netWorkList = getNetWorkList(context);

        // A non-Wi-Fi active network's extra info is matched against the listed names; any other
        // non-null name gives code 4.
        if (netWork != null && !netWork.equals("WIFI")) {
            if (netWork.equals("3gwap") || netWork.equals("uniwap") || netWork.equals("3gnet") || netWork.equals("uninet")) {
                checkProvidersName = 2;
            } else if (netWork.equals("cmnet") || netWork.equals("cmwap")) {
                checkProvidersName = 1;
            } else if (netWork.equals("ctnet") || netWork.equals("ctwap") || netWork.equals("ctlte")) {
                checkProvidersName = 3;
            } else {
                checkProvidersName = 4;
            }
        } else if (netWorkList.size() > 1) {
            netWorkList.remove("WIFI");
            String tempNetWork = netWorkList.get(0);
            if (tempNetWork.equals("3gwap") || tempNetWork.equals("uniwap") || tempNetWork.equals("3gnet") || tempNetWork.equals("uninet")) {
                checkProvidersName = 2;
            } else if (tempNetWork.equals("cmnet") || tempNetWork.equals("cmwap")) {
                checkProvidersName = 1;
            } else if (tempNetWork.equals("ctnet") || tempNetWork.equals("ctwap") || tempNetWork.equals("ctlte")) {
                checkProvidersName = 3;
            } else {
                checkProvidersName = 4;
            }
        } else {
            // Only the SIM lookup is left here; it returns 0 when unknown, and both 0 and 4 end up
            // as "other".
            sdkGetProvidersName = getProvidersName(context);
        }
        String netWorkName = "";
        if (checkProvidersName != 0) {
            netWorkName = getOperatorName(String.valueOf(checkProvidersName));
        } else {
            netWorkName = getOperatorName(String.valueOf(sdkGetProvidersName));
        }

        return netWorkName;
    }

    public static String getOperatorName(String operator) {
        // A null code is treated as "4", which maps to "other" just like any unmatched code.
        if (operator == null) {
            operator = "4";
        }
        String operatorName = "other";
        switch (operator) {
            case "1":
                operatorName = "cmcc";
                break;
            case "2":
                operatorName = "cu";
                break;
            case "3":
                operatorName = "ct";
                break;
            default:
                operatorName = "other";
        }
        return operatorName;

    }

    /**
     * Returns "WIFI" for a Wi-Fi network and the network's extra info otherwise, which may be
     * null. Returns null when there is no active network or it is unavailable.
     */
    public static String getNetWork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            if (activeNetInfo.getTypeName().equals("WIFI")) {
                return activeNetInfo.getTypeName();
            } else {
                return activeNetInfo.getExtraInfo();
            }
        } else {
            return null;
        }
    }

    /**
     * Collects one name per network in the order getAllNetworkInfo gives them, dropping null names
     * and duplicates.
     */
    public static List<String> getNetWorkList(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netWorkInfoList = connectivityManager.getAllNetworkInfo();
        List<String> netWorkList = new ArrayList<String>();
        String netName = null;
        if (netWorkInfoList != null) {
            for (int i = 0; i < netWorkInfoList.length; i++) {
                if (netWorkInfoList[i].getTypeName().equals("WIFI")) {
                    netName = netWorkInfoList[i].getTypeName();
                } else {
                    netName = netWorkInfoList[i].getExtraInfo();
                }
                if (netName != null) {
                    if (!netWorkList.contains(netName)) {
                        netWorkList.add(netName);
                    }
                }
            }
        }
        return netWorkList;
    }

    /**
     * Prefix matching: 46000 or 46002 gives 1, 46001 gives 2, and 46003 gives 3. In every other
     * case the string stays empty, including a missing permission, no SIM data, or an exception,
     * and Integer.valueOf("") throws, so the method returns 0.
     */
    public static int getProvidersName(Context context) {
        boolean check = DeviceUtils.checkPermission(context, "android.permission.READ_PHONE_STATE");
        String ProvidersName = "";
        if (check) {
            try {
                TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                String IMSI = telephonyManager.getSimOperator();
                //從sim獲取
                if (null == IMSI || IMSI.equals("")) {
                    // Falls back to the subscriber id when the SIM operator string is null or
                    // empty.
                    IMSI = telephonyManager.getSubscriberId();
                }
                if (null == IMSI || IMSI.equals("")) {
                    Log.i("llll", "未检测到sim卡信息!");
                }
                if (null != IMSI) {
                    if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                        ProvidersName = "1";
                    } else if (IMSI.startsWith("46001")) {
                        ProvidersName = "2";
                    } else if (IMSI.startsWith("46003")) {
                        ProvidersName = "3";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return Integer.valueOf(ProvidersName);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 判断网络可用状态
     */
    public static boolean isNetAvailable(Context context) {
        // True when getNetType reports Wi-Fi ("2") or mobile ("1") connected; note that it calls
        // getNetType twice.
        return "1".equals(getNetType(context)[0]) || "2".equals(getNetType(context)[0]);
    }

    /**
     * @return 网络连接类型，连接不可以用时，返回Unknown
     */
    public static String[] getNetType(Context context) {


        // net[0] becomes "2" for connected Wi-Fi, "1" for connected mobile, and stays "Unknown"
        // otherwise; net[1] holds the subtype name only in the mobile case. Wi-Fi is checked
        // first, so it wins when both are connected. A missing permission, a null manager, or any
        // exception leaves both entries as "Unknown".
        String[] net = new String[2];
        net[0] = "Unknown";
        net[1] = "Unknown";
        try {
            boolean isPermit = (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context
                    .getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!isPermit) {
                return net;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return net;
            }
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (null != wifiInfo && NetworkInfo.State.CONNECTED == wifiInfo.getState()) {
                net[0] = "2";
                return net;
            } else {
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != mobileInfo && NetworkInfo.State.CONNECTED == mobileInfo.getState()) {
                    net[0] = "1";
                    net[1] = mobileInfo.getSubtypeName();
                }
            }
        } catch (Exception ex) {
        }

        return net;
    }
}
