package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the GDT ad SDK (not served): a native express ad's view, here a plain placeholder,
 * a coloured block reading "广告 AD". render() posts onRenderSuccess, then onADExposure (shown); a
 * click reports onADClicked.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private ADSize size;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        setBackgroundColor(0xFF3F6FB5);
        TextView text = new TextView(context);
        text.setText("广告 AD");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    /** Width and height in dp; FULL_WIDTH fills the parent's width, AUTO_HEIGHT fits the text. */
    public void setAdSize(ADSize size) {
        this.size = size;
        requestLayout();
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = size.getWidth() == ADSize.FULL_WIDTH ? MeasureSpec.getSize(widthSpec) : Math.round(size.getWidth() * density);
        widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (size.getHeight() != ADSize.AUTO_HEIGHT) {
            heightSpec = MeasureSpec.makeMeasureSpec(Math.round(size.getHeight() * density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
