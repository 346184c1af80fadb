/*
 * Base class for the app's Robolectric tests. Before each test it clears the leftover static
 * state, runs AppStart's device setup with the chosen permission answer, and brings AppActivity to
 * resumed with setup(). It then reports the location and drains the main looper. Subclasses get
 * the application, controller and activity, plus helpers that run queued main-looper work, advance
 * the looper clock, and look for captured log lines.
 */
package com.ly.eluosipintu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.ArrayMap;

import com.ly.eluosipintu.pop.PopWindowUtil;
import com.ly.eluosipintu.util.AdUtils;
import com.ly.eluosipintu.util.GpsUtil;
import com.tortelix.jhsdk.TTAdManagerHolder;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.LinkedList;
import java.util.Map;

/**
 * Starts the app as the start does (the device's part from AppStart, then AppActivity through its
 * lifecycle). The app's statics outlive a test in Robolectric's sandbox, so they are reset first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        // Device setup runs before the activity is built; a subclass can override
        // grantsDangerousPermissions to start without those permissions.
        AppStart.device(app, grantsDangerousPermissions());
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Location is reported after the activity exists, and idle() then runs whatever both steps
        // posted.
        AppStart.reportLocation(app);
        idle();
    }

    protected boolean grantsDangerousPermissions() {
        return true;
    }

    protected static void idle() {
        // idle runs only the tasks already due; idleFor also moves the looper clock forward, which
        // delayed posts need.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Needs an exact match of the whole message, among log entries with the given tag
            // only.
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    private static void resetStatics() throws Exception {
        for (Class<?> type : new Class<?>[]{GameAction.class, GpsUtil.class, AdUtils.class, TTAdManagerHolder.class,
                AdViewRewardVideoManager.class, AdViewNativeTemplateManager.class, AdViewBannerManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Final fields are skipped and stay as they are. Every other static becomes a new
                // ArrayMap when declared as Map, the zero value of its type when primitive, or
                // null. Example: an int becomes 0 and a boolean becomes false, read from a new
                // one-element array.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    Class<?> fieldType = field.getType();
                    field.set(null, fieldType == Map.class ? new ArrayMap<>()
                            : fieldType.isPrimitive() ? Array.get(Array.newInstance(fieldType, 1), 0) : null);
                }
            }
        }
        // PopWindowUtil's instance is final and so kept, but its current window and queue could
        // still hold dialogs from the previous test, so both are emptied by reflection.
        ReflectionHelpers.setField(PopWindowUtil.getInstance(), "current", null);
        ReflectionHelpers.<LinkedList<?>>getField(PopWindowUtil.getInstance(), "queue").clear();
    }
}
