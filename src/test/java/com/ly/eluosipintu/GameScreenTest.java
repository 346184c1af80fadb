/*
 * Checks what a full start leaves behind and the bridges the game calls. It covers the setup of
 * analytics, crash reporting, downloads and the download receiver, then the engine view, the ad
 * setup and the stored location on the game screen. It also covers lifecycle forwarding to
 * SDKWrapper with the cleanup on destroy, main-thread logging of GameAction calls, the device-info
 * JSON, and the device id and network lookups. Last comes a location timeout followed by a
 * last-known fix. Strings such as "wifi" and "cmcc" are compared as fixed expected values.
 */
package com.ly.eluosipintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.ly.eluosipintu.util.DeviceUtils;
import com.ly.eluosipintu.util.GpsUtil;
import com.ly.eluosipintu.util.NetworkUtils;
import com.ly.eluosipintu.util.SharedPreferencesUtil;
import com.ly.eluosipintu.util.download.DownloadComplateReceiver;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameScreenTest extends AppTestBase {

    @Test
    public void appStartSetsUpAnalyticsCrashReportAndDownloads() {
        assertSame(app, MyApp.getApp());
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("ceshi", Bugly.getAppChannel());
        assertNotNull(FileDownloadHelper.getAppContext());
        boolean registered = false;
        // Looks through every registered receiver for a DownloadComplateReceiver whose filter has
        // ApkDownloadUtil's action; a receiver registered for another action would not count.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof DownloadComplateReceiver
                    && wrapper.intentFilter.hasAction("com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE");
        }
        assertTrue(registered);
    }

    @Test
    public void gameScreenShowsEngineViewInitialisesAdsAndStoresLocation() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's GL view is the first child of the first child of the content view.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(activity, GameAction.app);
        // The start's Android ID has the digits 9731524681: odd, so group 1 and the FHDT_B slot.
        assertTrue(logged("GameAction", "getBigImageKey(FHDT_B):big_fhdt_b"));
        assertFalse(logged("GameAction", "getBigImageKey(FHDT):big_fhdt"));
        assertTrue(logged("SDKWrapper", "init"));
        assertEquals("116.4,39.9", SharedPreferencesUtil.getData(app, "LOCATION", ""));
    }

    @Test
    public void lifecycleReachesSdkWrapperAndDestroyClearsGameAction() {
        // Drives one pass through pause, state save, stop, restart, start, resume, a new intent
        // and a configuration change, so that each of these callbacks gets logged by SDKWrapper.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().resume()
                .newIntent(new Intent()).configurationChange(new Configuration());
        activity.onBackPressed();
        Intent request = new Intent("pick");
        activity.startActivityForResult(request, 1);
        // receiveResult delivers a result for the request just started, which makes
        // onActivityResult run.
        shadowOf(activity).receiveResult(request, 0, null);
        controller.destroy();
        idleFor(1000); // the ad preload that init posted would run without the activity
        for (String callback : new String[]{"onPause", "onSaveInstanceState", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onConfigurationChanged", "onBackPressed", "onActivityResult", "onDestroy"}) {
            assertTrue(callback, logged("SDKWrapper", callback));
        }
        // Destroy must clear GameAction's static activity, preferences and date format references.
        assertNull(GameAction.app);
        assertNull(GameAction.sp);
        assertNull(GameAction.format);
    }

    @Test
    public void analyticsBridgeRunsOnTheMainThreadAndUmengTakesGameCalls() {
        // Logging is on only around the game calls so that the error check below can see what the
        // analytics SDK logs; it is turned off again afterwards.
        UMConfigure.setLogEnabled(true);
        GameAction.onLogin("p1");
        GameAction.startLevel("3");
        GameAction.finishLevel("3");
        GameAction.onEvent("x");
        GameAction.advertiseInfo("text");
        for (String line : new String[]{"onLogin(p1)", "startLevel(3)", "finishLevel(3)", "onEvent(x)", "advertiseInfo(text)"}) {
            assertTrue(line, logged("GameAction", line));
        }
        // Without the game scenario Umeng refuses UMGameAgent's level calls with an error.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.tag.equals("MobclickAgent") && item.type >= android.util.Log.ERROR);
        }
        UMConfigure.setLogEnabled(false);

        // isNewUser stores today as a yyyyMMdd integer under "newUserDay", which the test
        // recomputes with the default locale.
        GameAction.isNewUser();
        int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
        assertEquals(today, SharedPreferencesUtil.getData(app, "newUserDay", 0));
    }

    @Test
    public void deviceInfoIsOneJsonWithTheStoredLocation() throws Exception {
        // The keys checked here are the same ones ParamUtil writes.
        JSONObject info = new JSONObject(GameAction.getDevicesInfo());
        assertEquals("1.0", info.getString("versionName"));
        assertEquals("9a7f3c1e5b2d4681", info.getString("androidId"));
        // The device id is compared with DeviceUtils' own answer instead of a fixed value, since
        // the next test shows that it depends on the telephony id.
        assertEquals(DeviceUtils.getDeviceId(app), info.getString("deviceId"));
        assertEquals("wifi", info.getString("netType"));
        assertEquals("cmcc", info.getString("operator"));
        assertEquals("116.4,39.9", info.getString("location"));
    }

    @Test
    public void deviceIdIsTheTelephonyIdElseUtdid() {
        String utdid = DeviceUtils.getDeviceId(app);
        assertFalse(utdid.isEmpty());
        // Once the telephony manager reports a device id, that id is returned instead of the
        // generated one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", DeviceUtils.getDeviceId(app));
    }

    @Test
    public void onMobileTheOperatorComesFromTheApnAndLteIs4G() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so that the network reads as MOBILE; the extra info
        // carries the APN name that the expected operator code comes from.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        mobile.setExtraInfo("3gnet");
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        assertEquals("cu", NetworkUtils.getProviders(app));
        // The LTE network subtype is reported as "4G".
        assertEquals("4G", NetworkUtils.getAPNType(app));
        assertTrue(NetworkUtils.isNetAvailable(app));
    }

    @Test
    public void locationTimesOutEmptyThenALaterCallTakesTheLastKnownFix() {
        // Clearing the tracker makes getLocation build a new one instead of reusing the one from
        // the start.
        GpsUtil.locationTracker = null;
        GpsUtil.getLocation(app);
        // Ten seconds of looper time with no fix let the timeout run, which saves an empty
        // location; the "x" default shows that a value was actually written.
        idleFor(10_000);
        assertEquals("", SharedPreferencesUtil.getData(app, "LOCATION", "x"));

        Location last = new Location(LocationManager.NETWORK_PROVIDER);
        last.setLongitude(121.5);
        last.setLatitude(31.2);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);
        GpsUtil.getLocation(app);
        // The last-known fix is saved as longitude, then latitude, joined by a comma. It is stored
        // without the looper advancing, so it is written during the getLocation call itself.
        assertEquals("121.5,31.2", SharedPreferencesUtil.getData(app, "LOCATION", ""));
    }
}
