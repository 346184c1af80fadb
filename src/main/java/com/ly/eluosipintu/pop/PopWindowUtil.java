/*
 * Queues dialogs so that at most one is on screen. insertPop appends a window and shows it only
 * when no window is current. Each dialog's dismiss listener clears the current slot and shows the
 * next queued window. Builder turns a ProgressWindowHolder's view into a title-less Dialog with
 * cancel, dim and animation options, and remembers the window it made so that closeWindow can
 * later drop it from the queue or dismiss it. All of this state lives in the one shared instance.
 */
package com.ly.eluosipintu.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.ly.eluosipintu.pop.holder.ProgressWindowHolder;

import java.util.LinkedList;

/**
 * Shows pop windows one at a time: an inserted window waits until the one showing closes.
 */
public class PopWindowUtil {

    /**
     * The single instance that every PopWindow's dismiss listener reports back to, so windows from
     * any Builder share one queue.
     */
    private static final PopWindowUtil instance = new PopWindowUtil();

    /**
     * Windows waiting to show, in insertion order; the window showing now has already been polled
     * out of this list.
     */
    private final LinkedList<PopWindow> queue = new LinkedList<>();
    /**
     * The window on screen, or null when none; showNext shows another window only while this is
     * null.
     */
    private PopWindow current;

    public static PopWindowUtil getInstance() {
        return instance;
    }

    public void insertPop(PopWindow popWindow) {
        queue.add(popWindow);
        showNext();
    }

    private void showNext() {
        // Example: inserting A and then B shows A at once and leaves B queued; B shows when A's
        // dismiss listener reaches onClosed.
        if (current == null && !queue.isEmpty()) {
            current = queue.poll();
            current.dialog.show();
        }
    }

    private void close(PopWindow popWindow) {
        // A window that is still queued is just removed and is never shown; only when removal
        // finds nothing, because the window is the current one, is the dialog dismissed, and its
        // dismiss listener then advances the queue.
        if (!queue.remove(popWindow)) {
            // 正在显示的窗口：关闭后由 onClosed 显示下一个
            popWindow.dialog.dismiss();
        }
    }

    private void onClosed(PopWindow popWindow) {
        // Dismissals of a window that is not current are ignored, so they cannot clear the slot of
        // the window that is showing.
        if (current == popWindow) {
            current = null;
            showNext();
        }
    }

    /**
     * A window made by a Builder, shown through insertPop.
     */
    public static class PopWindow {

        private final Dialog dialog;

        PopWindow(Dialog dialog) {
            this.dialog = dialog;
            // Every dismissal, whether from closeWindow, the back key or a touch outside, comes
            // through here, so the queue advances in each case.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    getInstance().onClosed(PopWindow.this);
                }
            });
        }
    }

    public static class Builder {

        private final Activity activity;
        private boolean cancelable = true;
        private boolean cover = true;
        private boolean hasOpenAnim = true;
        /**
         * The window the last call to create made; closeWindow acts on this one.
         */
        private PopWindow popWindow;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCover(boolean cover) {
            this.cover = cover;
            return this;
        }

        public Builder setHasOpenAnim(boolean hasOpenAnim) {
            this.hasOpenAnim = hasOpenAnim;
            return this;
        }

        public PopWindow create(ProgressWindowHolder holder) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(holder.getView());
            dialog.setCancelable(cancelable);
            // The same flag controls both back-key cancelling and cancelling by a touch outside
            // the dialog.
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            // With cover, the area behind the dialog is dimmed to half; without it, the dim flag
            // is cleared so the content behind stays undimmed.
            if (cover) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (!hasOpenAnim) {
                // Zero clears the window animation style, so the dialog appears without its
                // opening transition.
                window.setWindowAnimations(0);
            }
            popWindow = new PopWindow(dialog);
            return popWindow;
        }

        /**
         * Closes the window this builder made, or drops it from the queue if not shown yet.
         */
        public void closeWindow() {
            getInstance().close(popWindow);
        }
    }
}
