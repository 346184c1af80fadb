/*
 * Reads the permissions the app's manifest requests, keeps the dangerous ones that are not yet
 * granted, and asks for all of them in one system request. The user's answer arrives later through
 * the activity's permission result callback under the given request code.
 */
package com.ly.eluosipintu.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 检查清单里申请的危险权限，缺少的一次性申请。
     *
     * @return true when all of them are already granted
     */
    public static boolean checkAndApplyAllPermission(Activity activity, int requestCode) {
        PackageManager pm = activity.getPackageManager();
        List<String> missing = new ArrayList<>();
        try {
            // If the package lookup fails, the missing list stays empty, so the method returns
            // true and requests nothing.
            String[] requested = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested) {
                if (isDangerous(pm, permission)
                        && ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Asks once for every missing permission; returning false tells the caller to wait for the
        // result callback.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * A permission this system does not define is not dangerous here.
     */
    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // Masking with PROTECTION_MASK_BASE drops the flag bits, so a level of dangerous plus
            // a flag still compares equal to PROTECTION_DANGEROUS.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
