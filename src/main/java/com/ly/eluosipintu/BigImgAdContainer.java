/*
 * A FrameLayout that reports every touch starting inside it to an optional listener, then passes
 * the event on unchanged, so taps on ad content can be counted without consuming them.
 */
package com.ly.eluosipintu;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class BigImgAdContainer extends FrameLayout {

    private AdClickListener mAdClickListener;

    public BigImgAdContainer(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN fires the listener, so a full tap calls onAdClick once, and children
        // still receive the event through super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mAdClickListener != null) {
                mAdClickListener.onAdClick();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAdClickListener(AdClickListener listener) {
        mAdClickListener = listener;
    }

    public interface AdClickListener {
        void onAdClick();
    }
}
