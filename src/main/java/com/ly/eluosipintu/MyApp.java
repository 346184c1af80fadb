/*
 * This Application keeps a static reference to itself. At process start it reads the packaging
 * channel, defaulting to "ceshi", passes that channel to analytics and crash reporting, and sets
 * up the file downloader with a receiver for the download-complete broadcast.
 */
package com.ly.eluosipintu;

import android.app.Application;
import android.content.IntentFilter;

import com.liulishuo.filedownloader.FileDownloader;
import com.ly.eluosipintu.util.download.DownloadComplateReceiver;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.umeng.commonsdk.UMConfigure;

public class MyApp extends Application {

	private static MyApp app;
	
	/**
	 * This returns null until onCreate has run.
	 */
	public static MyApp getApp() {
		return app;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		String channel = WalleChannelReader.getChannel(getApplicationContext(), "ceshi");
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
		initBugly(channel);
		initDownload();
	}
	
	private void initBugly(String channel) {
		BuglyStrategy strategy = new BuglyStrategy();
		strategy.setAppChannel(channel);
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
	}
	
	private void initDownload() {
		FileDownloader.setupOnApplicationOnCreate(this);
		DownloadComplateReceiver downloadComplateReceiver = new DownloadComplateReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ly.kbb.NEWVERSION_DOWNLOAD_COMPLATE");
		// The receiver is registered on the Application, so it lasts as long as the process and
		// hears only this one action.
		registerReceiver(downloadComplateReceiver, filter);
	}
	
}
