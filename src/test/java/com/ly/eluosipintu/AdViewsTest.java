/*
 * Robolectric tests of the ad surfaces driven through GameAction's static calls. They cover the
 * bottom banner, whose container shows at once while the ad itself arrives after a delay, and the
 * big-image container, whose position and content follow the location key, the user's group and
 * touches. Each test starts from a fresh app built by AppTestBase and advances the main looper by
 * hand, so the 300 ms and 1000 ms waits are what let posted work run. The helpers find views by
 * type in the content tree and send a single touch.
 */
package com.ly.eluosipintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.eluosipintu.util.DeviceUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tortelix.jhsdk.view.AdViewLayout;

import org.junit.Test;

public class AdViewsTest extends AppTestBase {

    @Test
    public void showBannerShowsAtOnceAndRequestsOnce300msLater() {
        GameAction.showBanner();
        idle();
        AdViewLayout layout = find(AdViewLayout.class);
        FrameLayout container = (FrameLayout) layout.getParent();
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(0, layout.getChildCount());
        // The ad child appears only after 300 ms of looper time, so before this point the
        // container is visible but empty.
        idleFor(300);
        assertTrue(logged(GameAction.TAG, "showBanner():onAdDisplay(banner_main)"));
        View banner = layout.getChildAt(0);
        banner.performClick();
        assertTrue(logged(GameAction.TAG, "showBanner():onAdClick(banner_main)"));
        // A second showBanner after the first ad has loaded keeps the same banner view instead of
        // adding a new one.
        GameAction.showBanner();
        idleFor(300);
        assertSame(banner, layout.getChildAt(0));
        GameAction.hideBanner();
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void hideBannerBeforeShowBuildsItHidden() {
        // Hiding before any show still creates the banner layout, with its container set to gone.
        GameAction.hideBanner();
        idle();
        assertEquals(View.GONE, ((View) find(AdViewLayout.class).getParent()).getVisibility());
    }

    @Test
    public void showBigImageAdShowsPreloadedAdsAtGamePositionAndCloseEmptiesIt() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Making the real display 100 px taller than the app's display area gives a nonzero
        // navigation bar height, which the position checks below depend on.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(metrics.heightPixels + 100);
        int navigationBar = DeviceUtils.getNavigationBarHeight(activity);
        assertTrue(navigationBar > 0);
        // Gives the posted big-image preload time to run, so each of the six locations below finds
        // an ad ready.
        idleFor(1000);
        idle();
        for (String location : new String[]{"QDDT", "FHDT", "DJTSDT", "TLHFDT", "TXDT", "HBDT"}) {
            GameAction.showBigImageAd(location, 640, 0, 720, 1280);
            idle();
            BigImgAdContainer container = find(BigImgAdContainer.class);
            assertTrue(location, container.getChildAt(0) instanceof NativeExpressADView);
            assertEquals(View.VISIBLE, container.getVisibility());
            // For each of these locations, the container sits at half the screen height plus half
            // the navigation bar height.
            assertEquals(metrics.heightPixels / 2 + navigationBar / 2, topMargin(container));
        }
        // With 1600 in place of 1280 as the last argument, the expected margin is just half the
        // screen height, with no navigation bar term.
        GameAction.showBigImageAd("QDDT", 800, 0, 720, 1600);
        idle();
        assertEquals(metrics.heightPixels / 2, topMargin(find(BigImgAdContainer.class)));
        GameAction.closeBigImageAd();
        idle();
        assertEquals(0, find(BigImgAdContainer.class).getChildCount());
        assertEquals(View.GONE, find(BigImgAdContainer.class).getVisibility());
    }

    @Test
    public void typedSlotLoadsWhenEmptyThenSendsShowAndClickEvents() {
        // The first call for this location finds no ad yet, so it shows nothing and sends no show
        // event; the second call finds the ad that loaded in between.
        GameAction.showBigImageAd("WANLIUDATU", 0, 0, 720, 1280);
        idle();
        BigImgAdContainer container = find(BigImgAdContainer.class);
        assertEquals(0, container.getChildCount());
        assertFalse(logged(GameAction.TAG, "onEvent(wanliudatuzhanshi)"));
        GameAction.showBigImageAd("WANLIUDATU", 0, 0, 720, 1280);
        idle();
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        assertTrue(logged(GameAction.TAG, "onEvent(wanliudatuzhanshi)"));
        assertFalse(GameAction.isSelfActivity);
        // A touch on the container sets isSelfActivity and sends the click event.
        touch(container);
        assertTrue(GameAction.isSelfActivity);
        assertTrue(logged(GameAction.TAG, "onEvent(wanliudatudianji)"));
    }

    @Test
    public void groupOneKeepsTheFhdtAdUntilItIsTouched() {
        idleFor(1000);
        idle();
        View first = showFhdt();
        assertTrue(first instanceof NativeExpressADView);
        // In group one, showing again returns the same ad view until a touch on the container
        // replaces it.
        assertSame(first, showFhdt());
        touch(find(BigImgAdContainer.class));
        assertNotSame(first, showFhdt());
    }

    @Test
    public void groupZeroShowsThePreloadedFhdtAdAndTakesItOut() throws Exception {
        // Restarts the app with the androidId property set to an even value, so the device falls
        // in group zero. startApp resets the statics, so it can run a second time in one test. The
        // property is cleared in finally so that later tests keep the default id.
        System.setProperty("androidId", "2");
        try {
            startApp();
        } finally {
            System.clearProperty("androidId");
        }
        idleFor(1000);
        idle();
        View first = showFhdt();
        assertTrue(first instanceof NativeExpressADView);
        // In group zero, each show takes the preloaded ad out, so the next show gets a different
        // view.
        assertNotSame(first, showFhdt());
    }

    private View showFhdt() {
        GameAction.showBigImageAd("FHDT", 0, 0, 720, 1280);
        idle();
        return find(BigImgAdContainer.class).getChildAt(0);
    }

    private static void touch(View view) {
        // Only an ACTION_DOWN at (1, 1) is sent, with no UP event, and the tests above show this
        // single event is enough to count as a touch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
    }

    private static int topMargin(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin;
    }

    private <T extends View> T find(Class<T> type) {
        return find((ViewGroup) activity.findViewById(android.R.id.content), type);
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, or null when
     * there is none; a group that matches is returned without searching inside it.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
