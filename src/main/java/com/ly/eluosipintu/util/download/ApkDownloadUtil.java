/*
 * openApp starts another installed app through its launch intent. downLoad uses FileDownloader to
 * save the file at a URL into the app's external Download folder, named after the URL's last path
 * segment. When the download completes it sends an app-only broadcast carrying the saved path,
 * which DownloadComplateReceiver handles to open the installer.
 */
package com.ly.eluosipintu.util.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Opens an installed app, or downloads an APK and announces it with the
 * "com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE" broadcast (extra "path").
 */
public class ApkDownloadUtil {

    private static final String ACTION_DOWNLOAD_COMPLATE = "com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE";

    private static final ApkDownloadUtil instance = new ApkDownloadUtil();

    public static ApkDownloadUtil getInstance() {
        return instance;
    }

    /**
     * 打开已安装的应用
     *
     * @return false when the package has no launch intent
     */
    public static boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // The context may be an application context, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 下载 APK 到外部文件目录 Download/，完成后发广播
     */
    public void downLoad(final Context context, String url) {
        // Example: a URL ending in /files/game.apk is saved as game.apk in the Download folder
        // under the external files directory.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
        FileDownloader.getImpl().create(url)
                .setPath(file.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Intent intent = new Intent(ACTION_DOWNLOAD_COMPLATE);
                        // Setting the package keeps the broadcast inside this app, so the path
                        // reaches only this app's receivers.
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("path", file.getAbsolutePath());
                        context.sendBroadcast(intent);
                    }
                })
                .start();
    }
}
