/*
 * Queues three progress windows through PopWindowUtil and checks three things: only the head is
 * shown, closing a window still waiting removes it without showing it, and closing the shown one
 * brings up the next window still queued.
 */
package com.ly.eluosipintu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ly.eluosipintu.pop.PopWindowUtil;
import com.ly.eluosipintu.pop.holder.ProgressWindowHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class PopWindowTest extends AppTestBase {

    @Test
    public void windowsShowOneAtATimeAndAQueuedOneClosesUnseen() {
        PopWindowUtil.Builder first = new PopWindowUtil.Builder(activity);
        PopWindowUtil.Builder second = new PopWindowUtil.Builder(activity);
        PopWindowUtil.Builder third = new PopWindowUtil.Builder(activity);
        // Each builder wraps its own ProgressWindowHolder with an empty map; insertPop shows the
        // first window at once and holds the other two.
        for (PopWindowUtil.Builder builder : new PopWindowUtil.Builder[]{first, second, third}) {
            PopWindowUtil.getInstance().insertPop(builder.create(new ProgressWindowHolder(app, Collections.emptyMap(), null)));
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        assertTrue(firstDialog.isShowing());

        // Closing the second window before the first is what makes this a close of a queued,
        // never-shown window.
        second.closeWindow();
        first.closeWindow();
        idle();
        assertFalse(firstDialog.isShowing());
        // The second window was dropped from the queue unseen: the third shows next.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        Dialog thirdDialog = ShadowDialog.getLatestDialog();
        assertTrue(thirdDialog.isShowing());
        third.closeWindow();
        idle();
        assertFalse(thirdDialog.isShowing());
    }
}
