/*
 * Drives GameAction's video calls and reads back what they leave behind: the status from
 * checkVideoStatus, play and click counts, logged analytics events and the loading dialog. Each
 * test starts a video by slot name, lets the main looper run with idle(), then checks the outcome.
 * The status reads 1 while loading, 2 after a play, -1 or -2 on failure, and 0 once read or when
 * nothing was sent. A 2 s guard held in GameAction's static clickTime drops a quick second
 * request, and the tests move that field instead of waiting.
 */
package com.ly.eluosipintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ly.eluosipintu.util.AdUtils;
import com.ly.eluosipintu.util.FullScreenVideoListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The game's video calls on GameAction, as the game script makes them. */
public class VideoTest extends AppTestBase {

    @Test
    public void showVideoPlaysTheRoutedVideoAndCountsIt() {
        GameAction.showVideo("sbqd");
        assertEquals(1, GameAction.checkVideoStatus());
        assertTrue(logged(GameAction.TAG, "onEvent(chufajilishipin)"));
        assertFalse(logged(GameAction.TAG, "onEvent(xinyonghuchufajilishipin)"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds one window view; its first child is the progress bar and its
        // second the cancel button, which stays hidden while the video loads.
        ViewGroup window = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, ((ProgressBar) window.getChildAt(0)).getVisibility());
        Button cancel = (Button) window.getChildAt(1);
        assertEquals("取消", cancel.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());

        // Running the looper lets the video finish, which closes the dialog and updates the
        // counts.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, GameAction.getVideoPlayTimes("sbqd"));
        assertEquals(2, GameAction.getVideoPlayTimes());
        // Counts and status reset once read, so the second read of the click count and of the
        // status each give 0.
        assertEquals(1, GameAction.getAdClickTimes());
        assertEquals(0, GameAction.getAdClickTimes());
        assertEquals(2, GameAction.checkVideoStatus());
        assertEquals(0, GameAction.checkVideoStatus());
    }

    @Test
    public void aNewUserAlsoSendsTheNewUserEvent() {
        // Calling isNewUser first makes the next showVideo also log the new-user event.
        GameAction.isNewUser();
        GameAction.showVideo("sbqd");
        assertTrue(logged(GameAction.TAG, "onEvent(xinyonghuchufajilishipin)"));
    }

    @Test
    public void aLocationWithoutSlotFailsAndClosesTheWindow() {
        // A slot name with no ad slot behind it still opens the dialog; the failure comes only
        // when the looper runs, leaving status -1 and no play counted.
        GameAction.showVideo("nope");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(-1, GameAction.checkVideoStatus());
        assertEquals(0, GameAction.getVideoPlayTimes("nope"));
    }

    @Test
    public void anEmptyLocationOrNoNetworkSendsNoRequest() {
        GameAction.showVideo("");
        assertEquals(0, GameAction.checkVideoStatus());
        // The empty call must not start the 2 s guard, or the next call would not reach the network check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GameAction.showVideo("sbqd");
        assertEquals(-1, GameAction.checkVideoStatus());
        idle();
        // With no active network the request fails at once with -1, and no dialog is ever shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(logged(GameAction.TAG, "onEvent(chufajilishipin)"));
        assertEquals(0, GameAction.getVideoPlayTimes("sbqd"));
    }

    @Test
    public void aSecondRequestWithinTwoSecondsIsIgnored() {
        GameAction.showVideo("sbqd");
        idle();
        // Reading the status here also clears it, so the 0 after the second call shows that call
        // was ignored rather than started.
        assertEquals(2, GameAction.checkVideoStatus());
        GameAction.showVideo("zsbz");
        assertEquals(0, GameAction.checkVideoStatus());
        idle();
        assertEquals(0, GameAction.getVideoPlayTimes("zsbz"));
        // GameAction reads the real clock: the last accepted request is moved 2.1 s back.
        ReflectionHelpers.setStaticField(GameAction.class, "clickTime", System.currentTimeMillis() - 2100);
        GameAction.showVideo("zsbz");
        idle();
        assertEquals(1, GameAction.getVideoPlayTimes("zsbz"));
    }

    @Test
    public void fullScreenVideoPlaysTheFirstFullScreenSlot() {
        GameAction.showFullScreenVideo("sbqd");
        assertEquals(1, GameAction.checkVideoStatus());
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        assertTrue(logged(GameAction.TAG, "showFullScreenVideo():onFullScreenVideoAdLoad(fullscreen_1)"));
        assertFalse(dialog.isShowing());
        assertEquals(1, GameAction.getVideoPlayTimes("sbqd"));
        assertEquals(2, GameAction.checkVideoStatus());
    }

    @Test
    public void fullScreenErrorLogsTheMessage() {
        // Takes the listener GameAction keeps for full-screen videos and feeds it an empty code
        // id, so the error path sets status -2 and logs the message.
        FullScreenVideoListener listener = ReflectionHelpers.getStaticField(GameAction.class, "fullScreenVideoListener");
        AdUtils.loadFullScreenVideo(activity, "", listener);
        idle();
        assertEquals(-2, GameAction.checkVideoStatus());
        assertTrue(logged(GameAction.TAG, "showFullScreenVideo():onError(empty code id)"));
    }
}
