/*
 * Callback interface used by AdUtils.loadFullScreenVideo to forward each full-screen video ad
 * event, each tagged with the code id of the slot that raised it.
 */
package com.ly.eluosipintu.util;

public interface FullScreenVideoListener {
    public void onError(int code, String message, String codeId);
    public void onFullScreenVideoAdLoad(String codeId);
    public void onFullScreenVideoCached(String codeId);
    public void onSkippedVideo(String codeId);
    public void onAdClose(String codeId);
    public void onVideoComplete(String codeId);
    public void onAdVideoBarClick(String codeId);
    public void onAdShow(String codeId);
}
