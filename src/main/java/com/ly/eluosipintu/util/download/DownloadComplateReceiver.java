/*
 * Turns the APK path from the download broadcast into a content URI through the app's
 * "<package>.fileProvider" authority. It then opens the package installer on that URI in a new
 * task, granting the installer read access to the URI.
 */
package com.ly.eluosipintu.util.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 下载完成后打开安装界面
 */
public class DownloadComplateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        File file = new File(intent.getStringExtra("path"));
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
