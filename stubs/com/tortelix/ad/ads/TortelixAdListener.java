package com.tortelix.ad.ads;

/** Stand-in for the Tortelix media ad SDK (not served): the media ad's listener. */
public interface TortelixAdListener {
    void onRequest();

    void onSuccess();

    void onReady();

    void onShow();

    void onClick();

    void onFailure(String message);

    void onPlayFail(String message);

    void onClose();

    void onPlayComplate();

    void downloadSuccess();

    void onPlay();
}
