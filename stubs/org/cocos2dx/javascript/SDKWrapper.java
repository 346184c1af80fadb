package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Cocos2d-x template's SDKWrapper, which forwards the activity's lifecycle to the
 * SDKs listed in the game's configuration. No SDK is configured here, so it forwards to none and
 * only logs each call it receives.
 */
public class SDKWrapper {

    private static final String TAG = "SDKWrapper";
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return instance;
    }

    private void forward(String callback) {
        Log.d(TAG, callback);
    }

    public void init(Context context) {
        forward("init");
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        forward("setGLSurfaceView");
    }

    public void onResume() {
        forward("onResume");
    }

    public void onPause() {
        forward("onPause");
    }

    public void onDestroy() {
        forward("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        forward("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        forward("onNewIntent");
    }

    public void onRestart() {
        forward("onRestart");
    }

    public void onStop() {
        forward("onStop");
    }

    public void onBackPressed() {
        forward("onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        forward("onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        forward("onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        forward("onSaveInstanceState");
    }

    public void onStart() {
        forward("onStart");
    }
}
