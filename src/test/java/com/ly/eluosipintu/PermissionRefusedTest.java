/*
 * Checks that AppActivity's permission request, when refused in part, leaves no location stored,
 * and that a full grant followed by a new location report stores the reported longitude and
 * latitude. The request code and the permission list come from Robolectric's record of the last
 * request.
 */
package com.ly.eluosipintu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ly.eluosipintu.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PermissionRefusedTest extends AppTestBase {

    /**
     * Returns false, so the activity starts before the player has granted the dangerous
     * permissions it asks for.
     */
    @Override
    protected boolean grantsDangerousPermissions() {
        return false;
    }

    @Test
    public void screenStartsWithoutLocationUntilTheRequestIsGranted() {
        assertNotNull(activity.findViewById(android.R.id.content));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(108, request.requestCode);
        String[] dangerous = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        assertArrayEquals(dangerous, request.requestedPermissions);
        assertEquals("", SharedPreferencesUtil.getData(app, "LOCATION", ""));

        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so fine location is refused here.
        activity.onRequestPermissionsResult(108, dangerous, new int[]{0, -1, 0});
        AppStart.reportLocation(app);
        idle();
        assertEquals("", SharedPreferencesUtil.getData(app, "LOCATION", ""));

        shadowOf(app).grantPermissions(dangerous);
        // A fresh int[3] is all zeros, so every permission reads as granted; 116.4,39.9 below is
        // reportLocation's default.
        activity.onRequestPermissionsResult(108, dangerous, new int[3]);
        AppStart.reportLocation(app);
        idle();
        assertEquals("116.4,39.9", SharedPreferencesUtil.getData(app, "LOCATION", ""));
    }
}
