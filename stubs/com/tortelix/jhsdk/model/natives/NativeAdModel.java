package com.tortelix.jhsdk.model.natives;

import android.view.View;

import com.tortelix.jhsdk.model.AdModel;

/** Stand-in for the Tortelix mediation SDK (not served): one native ad handed to the app. */
public class NativeAdModel {
    private AdModel adModel;
    private Object origin;
    private String title;
    private String iconUrl;
    private String imageUrl;
    private String description;
    private int adType;
    private View videoView;

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    /** The network's own ad object (a NativeExpressADView for gdt, a Campaign for rayjump). */
    public Object getOrigin() {
        return origin;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }
}
