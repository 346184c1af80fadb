/*
 * Bridges the game and native Android through static methods the game calls: requesting reward and
 * full-screen videos, keeping daily play counts in the "video_times" preferences, sending
 * analytics events, and showing banners, big-image ads and web pages on the UI thread. Ad keys
 * come from manifest meta-data read through the activity held in app, which has to be set before
 * any of these calls. A video request sets videostatus to 1 on the UI thread, and listener
 * callbacks later set it to 2 or a negative value. The game polls checkVideoStatus,
 * getVideoPlayTimes and getAdClickTimes to read the outcome.
 */
package com.ly.eluosipintu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ly.eluosipintu.util.AdUtils;
import com.ly.eluosipintu.util.FullScreenVideoListener;
import com.ly.eluosipintu.util.NetworkUtils;
import com.ly.eluosipintu.util.ParamUtil;
import com.ly.eluosipintu.util.SharedPreferencesUtil;
import com.ly.eluosipintu.util.download.ApkDownloadUtil;
import com.umeng.analytics.game.UMGameAgent;
import com.tortelix.jhsdk.SDKConfiguration;
import com.tortelix.jhsdk.interfaces.AdViewRewardVideoListener;
import com.tortelix.jhsdk.manager.AdViewBannerManager;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 桥接游戏和原生之间的通信的类
 */
public class GameAction {
	
	public static final String TAG = "GameAction";
	
	/**
	 * Several methods return early when this is null, but initygAD, firstLoadBig, getDevicesInfo,
	 * isNewUser, showBigImageAd and closeBigImageAd dereference it directly, so it must be
	 * assigned first.
	 */
	public static AppActivity app;
	
	/**
	 * Counts videos loaded and shown since the game last asked; getAdClickTimes returns it and
	 * sets it back to zero.
	 */
	private static int adclickTime;
	/**
	 * Time of the last accepted video request, shared by showVideo and showFullScreenVideo. It
	 * starts at 0, so the first request always passes the 2000 ms check.
	 */
	private static long clickTime;
	/**
	 * Values used here are 1 for requested, 2 for finished, -1 for no network or a failed reward
	 * load, and -2 for a full-screen error or skip. checkVideoStatus sets it to 0 after reporting
	 * any value other than 1.
	 */
	public static int videostatus;
	/**
	 * Set to true whenever this class shows an ad or opens a web page; no code here clears it.
	 */
	static boolean isSelfActivity;
	
	/**
	 * Passed to requestAd by showVideo. Its callbacks run against the static state, so only one
	 * reward request is tracked at a time.
	 */
	private static final AdViewRewardVideoListener rewardVideoListener = new AdViewRewardVideoListener() {
		@Override
		public void onAdClick(String key) {
			Log.i(TAG, "showVideo():onAdClick(" + key + ")");
		}

		@Override
		public void onAdDisplay(String key) {
			isSelfActivity = true;
			Log.i(TAG, "showVideo():onAdDisplay(" + key + ")");
		}

		@Override
		public void onAdClose(String key) {
			videoCloseTime = System.currentTimeMillis();
			Log.i(TAG, "showVideo():onAdClose(" + key + ")");
			// Closing the reward video counts as finished, so the next checkVideoStatus returns 2.
			videostatus = 2;
		}

		@Override
		public void onAdRecieved(String key) {
			videoCloseTime = System.currentTimeMillis();
			// sp and format may still be null if no earlier call created them.
			createTool();
			// Counts the play under two keys before showing it. For location SBQD that is the day
			// string plus "_SBQD", and the bare day string; each goes up by one.
			String date = format.format(new Date());
			int times = sp.getInt(date + "_" + currentLocation, 0);
			sp.edit().putInt(date + "_" + currentLocation, ++times).apply();
			
			times = sp.getInt(date, 0);
			sp.edit().putInt(date, ++times).apply();
			
			app.dimissProgressDialog();
			Log.i(TAG, "showVideo():onAdRecieved(" + key + ")");
			// Plays currentVideoKey, the key that showVideo resolved, not the key passed to this
			// callback.
			AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, currentVideoKey);
			adclickTime++;
		}

		@Override
		public void onAdFailed(String key) {
			// The progress dialog from the request is dismissed on both success and failure, so it
			// is never left open.
			app.dimissProgressDialog();
			Log.i(TAG, "showVideo():onAdFailed(" + key + ")");
			videostatus = -1;
		}

		@Override
		public void onAdRewardVideoCached(String key) {
			Log.i(TAG, "showVideo():onAdRewardVideoCached(" + key + ")");
		}

		@Override
		public void onAdRewardVideoComplete(String key) {
			Log.i(TAG, "showVideo():onAdRewardVideoComplete(" + key + ")");
		}

		@Override
		public void onAdRewardVideoReward(String key) {
			Log.i(TAG, "showVideo():onAdRewardVideoReward(" + key + ")");
		}
	};
	
	/**
	 * Passed to AdUtils.loadFullScreenVideo by showFullScreenVideo, and it updates the same
	 * counters and status as the reward listener.
	 */
	private static final FullScreenVideoListener fullScreenVideoListener = new FullScreenVideoListener() {
		@Override
		public void onError(int code, String message, String adId) {
			videostatus = -2;
			Log.i(TAG, "showFullScreenVideo():onError(" + message + ")");
			app.dimissProgressDialog();
		}

		@Override
		public void onFullScreenVideoCached(String adId) {
		}

		@Override
		public void onFullScreenVideoAdLoad(String adId) {
			videoCloseTime = System.currentTimeMillis();
			createTool();
			String date = format.format(new Date());
			int times = sp.getInt(date + "_" + currentLocation, 0);
			sp.edit().putInt(date + "_" + currentLocation, ++times).apply();

			times = sp.getInt(date, 0);
			sp.edit().putInt(date, ++times).apply();

			app.dimissProgressDialog();
			Log.i(TAG, "showFullScreenVideo():onFullScreenVideoAdLoad(" + adId + ")");
			AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, currentVideoKey);
			adclickTime++;
		}

		@Override
		public void onAdShow(String adId) {
			isSelfActivity = true;
			Log.i(TAG, "showFullScreenVideo():onAdShow(" + adId + ")");
		}

		@Override
		public void onAdVideoBarClick(String adId) {
			Log.i(TAG, "showFullScreenVideo():onAdVideoBarClick(" + adId + ")");
		}

		@Override
		public void onAdClose(String adId) {
			videoCloseTime = System.currentTimeMillis();
			Log.i(TAG, "showFullScreenVideo():onAdClose(" + adId + ")");
		}

		@Override
		public void onVideoComplete(String adId) {
			// Here completion marks the video as finished, while closing only records the time. A
			// skip reports -2, the same as an error.
			videostatus = 2;
			Log.i(TAG, "showFullScreenVideo():onVideoComplete(" + adId + ")");
		}

		@Override
		public void onSkippedVideo(String adId) {
			videostatus = -2;
			Log.i(TAG, "showFullScreenVideo():onSkippedVideo(" + adId + ")");
		}
	};

	/**
	 * The key of the last video request, set on the UI thread just before the request; the load
	 * callbacks then show this key.
	 */
	public static String currentVideoKey;
	/**
	 * The meta-data key is "TORTELIX_VIDEO_KEY_" plus the upper-cased location, so "sbqd" reads
	 * TORTELIX_VIDEO_KEY_SBQD. It returns "" on an empty location, a null app or missing meta-data,
	 * and null when only the entry is absent.
	 */
	private static String getVideoKey(String location) {
		if (app != null && !TextUtils.isEmpty(location)) {
			getVideoKeyTimes++;
			ApplicationInfo applicationInfo;
			try {
				applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
				return applicationInfo.metaData.getString("TORTELIX_VIDEO_KEY_" + location.toUpperCase(Locale.getDefault()));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Catches only NameNotFoundException, so a missing meta-data bundle throws
	 * NullPointerException to the caller. An absent entry returns null.
	 */
	public static String getBannerKey() {
		if (app != null) {
			ApplicationInfo applicationInfo;
			try {
				applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
				return applicationInfo.metaData.getString("TORTELIX_BANNER_KEY");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Reads "TORTELIX_BIG_IMAGE_KEY_" plus the upper-cased location, so "FHDT_B" reads
	 * TORTELIX_BIG_IMAGE_KEY_FHDT_B. A null location or missing bundle is caught and gives "".
	 */
	public static String getBigImageKey(String location) {
		if (app != null) {
			ApplicationInfo applicationInfo;
			try {
				applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
				String bigImageKey = applicationInfo.metaData.getString("TORTELIX_BIG_IMAGE_KEY_" + location.toUpperCase(Locale.getDefault()));
				Log.i(TAG, "getBigImageKey(" + location + "):" + bigImageKey);
				return bigImageKey;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	private static String fullKey1, fullKey2;
	private static int getVideoKeyTimes;
	/**
	 * Reads TT_FULLSCREEN_KEY_1 once and caches it; a null or empty cached value is read again on
	 * the next call. It returns "" when app is null or the meta-data is missing.
	 */
	private static String getFullScreenKey() {
		if (app != null) {
			ApplicationInfo applicationInfo;
			try {
				applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
				if (TextUtils.isEmpty(fullKey1)) {
					fullKey1 = applicationInfo.metaData.getString("TT_FULLSCREEN_KEY_1");
				}
				if (TextUtils.isEmpty(fullKey2)) {
					fullKey2 = applicationInfo.metaData.getString("TT_FULLSCREEN_KEY_2");
				}
				return fullKey1;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Its day output is both the prefix of every counter key and, parsed as an int, the value
	 * compared with newUserDay.
	 */
	public static SimpleDateFormat format;
	/**
	 * Needs app set. The format is built once and reused by every daily counter and new-user
	 * check, from the game's thread and the main thread, so its formatting is synchronized.
	 */
	private static void createTool() {
		if (sp == null) {
			sp = app.getSharedPreferences("video_times", Context.MODE_PRIVATE);
		}
		if (format == null) {
			format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()) {
				@Override
				public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
					return super.format(date, toAppendTo, pos);
				}
			};
		}
	}

	/**
	 * Holds per-day play counts keyed by the day string and by the day string plus "_" and
	 * location. Old days are kept, because keys only ever get added.
	 */
	public static SharedPreferences sp;

	/**
	 * Registers each big-image, banner and reward key with the SDK managers, then preloads the
	 * big-image ads. bigImgAdAB 0 selects FHDT and any other value selects FHDT_B. The same value
	 * reaches firstLoadBig, so the preloaded key matches the registered one.
	 */
	public static void initygAD(final int bigImgAdAB) {
		SDKConfiguration sdkConfiguration = new SDKConfiguration.Builder(app).build();
		AdViewNativeTemplateManager.getInstance(app).init(sdkConfiguration, getBigImageKey("QDDT"));
		AdViewNativeTemplateManager.getInstance(app).init(sdkConfiguration, getBigImageKey("FHDT" + (bigImgAdAB == 0 ? "" : "_B")));
		AdViewNativeTemplateManager.getInstance(app).init(sdkConfiguration, getBigImageKey("DJTSDT"));
		AdViewNativeTemplateManager.getInstance(app).init(sdkConfiguration, getBigImageKey("TLHFDT"));
		AdViewNativeTemplateManager.getInstance(app).init(sdkConfiguration, getBigImageKey("TXDT"));
		AdViewNativeTemplateManager.getInstance(app).init(sdkConfiguration, getBigImageKey("HBDT"));

		AdViewBannerManager.getInstance(app).init(sdkConfiguration, getBannerKey());
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("SBQD"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("ZSBZ"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("MFZS"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("15MBOX"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("30MBOX"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("60MBOX"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("120MBOX"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("JSFH"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("TLHF"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("BDSP"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("DJTS"));
		AdViewRewardVideoManager.getInstance(app).init(sdkConfiguration, getVideoKey("ZSFB"));
		// Preloading runs one second later through AppActivity.handler, which must already exist,
		// after all the init calls above have been issued.
		AppActivity.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				firstLoadBig(bigImgAdAB);

			}
		}, 1000);
	}
	private static void firstLoadBig(int bigImgAdAB) {
		AdUtils.loadImgAd(app, getBigImageKey("QDDT"), 1);
		AdUtils.loadImgAd(app, getBigImageKey("FHDT" + (bigImgAdAB == 0 ? "" : "_B")), 1);
		AdUtils.loadImgAd(app, getBigImageKey("DJTSDT"), 1);
		AdUtils.loadImgAd(app, getBigImageKey("TLHFDT"), 1);
		AdUtils.loadImgAd(app, getBigImageKey("TXDT"), 1);
		AdUtils.loadImgAd(app, getBigImageKey("HBDT"), 1);
	}

	/**
	 * 获取公共参数
	 */
	private static String devicesInfo;
	public static String getDevicesInfo() {
		if (devicesInfo == null) {
			// Built once by ParamUtil and then cached; a null result is rebuilt on the next call.
			devicesInfo = ParamUtil.getParem(app);
		}
		Log.i(TAG, "getDevicesInfo():" + devicesInfo);
		return devicesInfo;
	}

	public static void connected() {

	}
	
	public static void advertiseInfo(String context) {
		Log.i(TAG, "advertiseInfo(" + context + ")");
	}

	private static int level;

	/**
	 * Set before the empty check and the debounce, so even a dropped request changes which
	 * location a pending load is counted under.
	 */
	private static String currentLocation;
	private static long videoCloseTime;
	
	/**
	 * Returns at once; the outcome arrives through videostatus and the listener. An empty location
	 * does nothing and leaves videostatus as it was.
	 */
	public static void showVideo(final String location) {
		long click = System.currentTimeMillis();
		currentLocation = location;
		Log.i(TAG, "showVideo(" + location + ")");
		if (TextUtils.isEmpty(location)) {
			return;
		}
		// The debounce works like this: after an accepted call, a second call 1500 ms later is
		// ignored with no status change, and one 2500 ms later goes ahead.
		if (click - clickTime > 2000 && app != null) {
			clickTime = click;
			// When offline the status becomes -1 at once, and no dialog or request is made.
			if (!NetworkUtils.isNetAvailable(app)) {
				videostatus = -1;
				return;
			}

			// videostatus becomes 1 only when this runnable runs, so a poll made just after the
			// call can still see the previous value.
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					videostatus = 1;
					onEvent("chufajilishipin");
					try {
						// newUserDay is the yyyyMMdd int stored by isNewUser. If it equals today,
						// the extra new-user event is sent too. Any failure here is swallowed so
						// the request still goes out.
						int newUserDay = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
						createTool();
						if (newUserDay == Integer.parseInt(format.format(new Date()))) {
							onEvent("xinyonghuchufajilishipin");
						}
					} catch (Exception e) {
					}

					app.showProgressDialog();
					// The key comes from currentLocation when the runnable runs, not from the
					// location argument.
					currentVideoKey = getVideoKey(currentLocation);
					AdViewRewardVideoManager.getInstance(app).requestAd(app,currentVideoKey, rewardVideoListener);
				}
			});
		}
	}

	/**
	 * Works like showVideo, but it has no empty-location check and always loads the cached
	 * full-screen key. Here location only tags the play counters.
	 */
	public static void showFullScreenVideo(final String location) {
		long click = System.currentTimeMillis();
		currentLocation = location;
		Log.i(TAG, "showFullScreenVideo(" + location + ")");
		if (click - clickTime > 2000 && app != null) {
			clickTime = click;
			if (!NetworkUtils.isNetAvailable(app)) {
				videostatus = -1;
				return;
			}

			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					videostatus = 1;
					onEvent("chufajilishipin");
					try {
						int newUserDay = (int) SharedPreferencesUtil.getData(app, "newUserDay", 0);
						createTool();
						if (newUserDay == Integer.parseInt(format.format(new Date()))) {
							onEvent("xinyonghuchufajilishipin");
						}
					} catch (Exception e) {
					}

					app.showProgressDialog();
					currentVideoKey = getFullScreenKey();
					AdUtils.loadFullScreenVideo(app, currentVideoKey, fullScreenVideoListener);
				}
			});
		}
	}
	
	/**
	 * Today's count for one location. Keys are case-sensitive, so the location must be spelled as
	 * it was in the request: "sbqd" and "SBQD" are separate counts.
	 */
	public static int getVideoPlayTimes(String location) {
		if (app != null) {
			createTool();
			String date = format.format(new Date());
			int times = sp.getInt(date + "_" + location, 0);
			Log.i(TAG, "getVideoPlayTimes(" + location + "):" + times);
			return times;
		}
		return 0;
	}

	/**
	 * Returns today's total plus one, the number the next play would be. For example, after two
	 * plays it returns 3. It returns 0 when app is null.
	 */
	public static int getVideoPlayTimes() {
		if (app != null) {
			createTool();
			String date = format.format(new Date());
			int times = sp.getInt(date, 0);
			Log.i(TAG, "getVideoPlayTimes():" + times);
			return times + 1;
		}
		return 0;
	}

	/**
	 * Reading resets the count, so each load is reported to the game only once.
	 */
	public static int getAdClickTimes() {
		int i = adclickTime;
		adclickTime = 0;
		Log.i(TAG, "getAdClickTimes():" + i);
		return i;
	}
	
	/**
	 * A finished or failed result is reported once, then reset to 0. A status of 1 keeps coming
	 * back until a callback changes it.
	 */
	public static int checkVideoStatus() {
		int status = videostatus;
		if (status != 1) {
			videostatus = 0;
		}
		Log.i(TAG, "checkVideoStatus():" + status);
		return status;
	}
	
	/**
	 * onLogin, startLevel, finishLevel and onEvent post to the UI thread, and they drop the call
	 * when app is null.
	 */
	public static void onLogin(final String id) {
		if (app != null) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "onLogin(" + id + ")");
					UMGameAgent.onProfileSignIn(id);
				}
			});
		}
	}
	
	public static void startLevel(final String level) {
		if (app != null) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "startLevel(" + level + ")");
					UMGameAgent.startLevel(level);
				}
			});
		}
	}
	
	public static void finishLevel(final String level) {
		if (app != null) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "finishLevel(" + level + ")");
					UMGameAgent.finishLevel(level);
				}
			});
		}
	}
	

	
	/**
	 * Stores today's date as an int, such as the eight digits of yyyyMMdd, under newUserDay, which
	 * marks today as the new-user day for the video events. It needs app set.
	 */
	public static void isNewUser() {
		Log.i(TAG, "isNewUser()");
		createTool();
		try {
			int day = Integer.parseInt(format.format(new Date()));
			SharedPreferencesUtil.saveData(app, "newUserDay", day);
		} catch (Exception e) {

		}

	}
	
	public static void onEvent(final String event) {
		if (app != null) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "onEvent(" + event + ")");
					UMGameAgent.onEvent(app.getApplicationContext(), event);
				}
			});
		}
	}
	
	public static void showBanner() {
		Log.i(TAG, "showBanner()");
		// Skips the call while the activity is finishing or destroyed, so the banner is never
		// touched on a dead activity.
		if (app != null && !app.isFinishing() && !app.isDestroyed()) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					app.showBanner();
				}
			});
		}
	}
	
	public static void hideBanner() {
		Log.i(TAG, "hideBanner()");
		if (app != null && !app.isFinishing() && !app.isDestroyed()) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					app.hideBanner();
				}
			});
		}
	}
	
	/**
	 * Opens the URL in WebViewActivity in a new task, exactly as getUrl does.
	 */
	public static void clickFloat(final String url) {
		Log.i(TAG, "clickFloat(" + url + ")");
		if (app != null) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isSelfActivity = true;
					Intent intent = new Intent(app, WebViewActivity.class);
					intent.putExtra("URL", url);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.startActivity(intent);
				}
			});
		}
	}
	
	public static void getUrl(final String url) {
		Log.i(TAG, "getUrl(" + url + ")");
		if (app != null) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isSelfActivity = true;
					Intent intent = new Intent(app, WebViewActivity.class);
					intent.putExtra("URL", url);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Opens the installed app when ApkDownloadUtil finds it. Only when that fails and url is
	 * non-empty does it start a download.
	 */
	public static void downLoadApp(final String packageName, final String url) {
		if (app != null) {
			app.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!ApkDownloadUtil.openApp(app, packageName)) {
						if (TextUtils.isEmpty(url)) {
							return;
						}
						ApkDownloadUtil.getInstance().downLoad(app, url);
					}
				}
			});
		}

	}

	/**
	 * There is no null check here; the position, size and location go straight to the activity on
	 * the UI thread.
	 */
	public static void showBigImageAd(final String location, final int top, final int left, final int width, final int height) {
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				app.showBigImage(top, left, width, height, location);
			}
		});
	}

	public static void closeBigImageAd() {
		Log.i(TAG, "closeBigImageAd()");
		app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				app.hideBigImage();
			}
		});
	}
}
