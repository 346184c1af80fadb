package com.tortelix.jhsdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Tortelix mediation SDK (not served): the layout a banner is put in. */
public class AdViewLayout extends FrameLayout {

    public AdViewLayout(Context context) {
        super(context);
    }
}
