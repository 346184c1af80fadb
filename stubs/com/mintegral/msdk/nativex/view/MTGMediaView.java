package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.mintegral.msdk.out.Campaign;

/** Stand-in for the Mintegral ad SDK (not served): a campaign's media view, here a coloured block with its name. */
public class MTGMediaView extends TextView {

    public MTGMediaView(Context context) {
        super(context);
        setBackgroundColor(0xFFB5763F);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setNativeAd(Campaign campaign) {
        setText(campaign.getAppName());
    }
}
