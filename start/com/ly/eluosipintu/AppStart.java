/*
 * Runs the app under Robolectric as a JUnit test: it sets up the device, launches AppActivity,
 * then carries out in turn each call in the semicolon-separated "calls" system property, and
 * finally prints every activity's and dialog's view tree. Each call is split into words. The first
 * word picks a device action (wait, grant, install, tap, back) or else names a public GameAction
 * method, which is invoked by reflection with the remaining words as arguments. After every call
 * the main looper is idled and any activities the app started are launched, so later calls see
 * their effects. The activities list ties these steps together: its first entry is AppActivity,
 * and front() picks the last entry that is not finishing.
 */
package com.ly.eluosipintu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: runs the app under Robolectric, its Android host here. It does the device's and the
 * player's part (permissions, a network location, an installed app when asked), creates MyApp and
 * launches AppActivity through their real lifecycle, then does the game script's part: it calls
 * the GameAction methods given in -Dcalls, in order, and prints what the app did.
 *
 * <p>The calls and options are listed in the README's Start section.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * The Android XML namespace, needed to read android:name and android:protectionLevel from the
     * platform manifest.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private Application application;
    /**
     * Every activity launched, in order; grant always works on the first one, AppActivity.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // Sending Robolectric's log to standard output puts the app's log lines into the printed
        // run.
        ShadowLog.stream = System.out;
        // Umeng's own log shows what reaches analytics.
        UMConfigure.setLogEnabled(true);
        application = RuntimeEnvironment.getApplication();
        // -Ddeny=true leaves the dangerous permissions ungranted until a grant call.
        device(application, !Boolean.getBoolean("deny"));

        System.out.println("> start AppActivity");
        activities.add(Robolectric.buildActivity(AppActivity.class).setup());
        reportLocation(application);
        idle(0);

        // For example, -Dcalls="wait 500;showVideo sbqd" first lets 500 ms pass, then calls
        // GameAction.showVideo("sbqd") and prints its result after "= ". Empty pieces, such as one
        // after a trailing semicolon, are skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            List<String> words = words(call);
            if (words.isEmpty()) {
                continue;
            }
            // words is a fresh ArrayList, so removing the name leaves just the arguments.
            String name = words.remove(0);
            System.out.println("> " + call.trim());
            if (name.equals("wait")) {
                idle(Long.parseLong(words.get(0)));
            } else if (name.equals("grant")) {
                // Grants exactly what AppActivity last asked for and answers its request with code
                // 108 and all zeros, meaning every permission is granted; the location is then
                // reported again.
                String[] asked = shadowOf(activities.get(0).get()).getLastRequestedPermission().requestedPermissions;
                shadowOf(application).grantPermissions(asked);
                activities.get(0).get().onRequestPermissionsResult(108, asked, new int[asked.length]);
                reportLocation(application);
            } else if (name.equals("install")) {
                install(application, words.get(0));
            } else if (name.equals("tap")) {
                tap(Integer.parseInt(words.get(0)), Integer.parseInt(words.get(1)));
            } else if (name.equals("back")) {
                back();
            } else {
                System.out.println("= " + callGameAction(name, words));
            }
            // Lets the main thread catch up after every call, so any started activities are built
            // before the next call runs.
            idle(0);
        }
        printScreen();
    }

    /**
     * The device's part, which Robolectric leaves out: the platform's permission definitions, the
     * permissions granted (the dangerous ones only when the player grants them), Wi-Fi connected, a
     * SIM, an Android ID, the network location provider on, and FileDownloader's service bound.
     */
    static void device(Application application, boolean grantDangerous) throws Exception {
        PackageManager packageManager = application.getPackageManager();
        // Copies each permission tag of the platform manifest into the package manager, so that
        // getPermissionInfo below can give its protection level.
        XmlResourceParser parser = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("permission")) {
                PermissionInfo permission = new PermissionInfo();
                permission.name = parser.getAttributeValue(ANDROID, "name");
                permission.packageName = "android";
                permission.protectionLevel = parser.getAttributeIntValue(ANDROID, "protectionLevel", 0);
                shadowOf(packageManager).addPermissionInfo(permission);
            }
        }
        for (String name : packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            // The mask keeps the base level and drops the flag bits, so a permission marked
            // dangerous with extra flags still counts as dangerous.
            int base = packageManager.getPermissionInfo(name, 0).protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
            // Every requested permission that is not dangerous is granted; dangerous ones are
            // granted only when grantDangerous is true.
            if (grantDangerous || base != PermissionInfo.PROTECTION_DANGEROUS) {
                shadowOf(application).grantPermissions(name);
            }
        }

        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // Sets each network's type name by reflection, WIFI for the Wi-Fi entry and MOBILE for all
        // others, so getTypeName returns a name.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        // -DandroidId replaces the default ID.
        Settings.System.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("androidId", "9a7f3c1e5b2d4681"));

        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // bindService for this component hands back the binder of a service instance created here,
        // so the separate-process service is reached in-process.
        Intent service = new Intent(application, FileDownloadService.SeparateProcessService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service).create().get().onBind(service));
    }

    /** The device reports where it is to the network location provider. */
    static void reportLocation(Application application) {
        // The "location" property is "longitude,latitude"; a value without a comma makes lonLat[1]
        // throw ArrayIndexOutOfBoundsException.
        String[] lonLat = System.getProperty("location", "116.4,39.9").split(",");
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(Double.parseDouble(lonLat[0]));
        location.setLatitude(Double.parseDouble(lonLat[1]));
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** An app with a launcher activity is on the device. */
    static void install(Application application, String packageName) {
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = packageName;
        activityInfo.name = packageName + ".MainActivity";
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = activityInfo;
        // A launcher query for the package resolves to packageName.MainActivity, for example
        // com.example.game.MainActivity, which is what WebAndDownloadTest sees launched.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
    }

    /** The front activity: the last one launched that is not finishing. */
    private ActivityController<?> front() {
        // Walks back from the newest activity; if every activity is finishing, the index drops
        // below zero and get throws IndexOutOfBoundsException.
        int i = activities.size() - 1;
        while (activities.get(i).get().isFinishing()) {
            i--;
        }
        return activities.get(i);
    }

    /** A touch at X,Y on the screen: a down and an up dispatched to the front activity's window. */
    private void tap(int x, int y) throws InterruptedException {
        View decor = front().get().getWindow().getDecorView();
        int[] origin = new int[2];
        // Converts screen coordinates to window coordinates: with the decor at 0,50, a tap at
        // 100,200 arrives at 100,150.
        decor.getLocationOnScreen(origin);
        long downTime = SystemClock.uptimeMillis();
        // Both events share downTime, which makes them one gesture, and the looper runs after each
        // so the down is handled before the up.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x - origin[0], y - origin[1], 0));
            idle(0);
        }
    }

    /** Back on the front activity; one that finishes is paused, stopped and destroyed. */
    private void back() throws InterruptedException {
        ActivityController<?> front = front();
        front.get().onBackPressed();
        if (front.get().isFinishing()) {
            // Drives the finishing activity through its lifecycle until it is destroyed; front()
            // then skips it.
            front.pause().stop().destroy();
        }
    }

    private Object callGameAction(String name, List<String> args) throws Exception {
        // Takes the first public method with the right name and argument count; overloads with the
        // same count are not told apart, and getMethods gives them in no set order.
        for (Method method : GameAction.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    // int parameters are parsed with Integer.valueOf, which throws
                    // NumberFormatException on a non-number; every other parameter gets the word
                    // as a String.
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(args.get(i)) : args.get(i);
                }
                // The null receiver suits static methods; a void method returns null, which is
                // printed as "= null".
                return method.invoke(null, values);
            }
        }
        throw new IllegalArgumentException("GameAction has no " + name + " with " + args.size() + " arguments");
    }

    /** Lets the main thread run, and time pass for ms (the clock and the app's threads alike). */
    private void idle(long ms) throws InterruptedException {
        long step = 10;
        // Time moves in 10 ms steps, advancing the looper's clock and sleeping in real time
        // together so background threads keep pace; ms of 25 runs three steps, 30 ms in all, and 0
        // runs none.
        for (long passed = 0; passed < ms; passed += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(step);
            launchStartedActivities();
        }
        // A final idle runs whatever is already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        launchStartedActivities();
    }

    /** Android starts the activities the app asks for: this app's own are launched, others printed. */
    private void launchStartedActivities() {
        Intent intent;
        // Drains every started intent: this app's own activities other than AppActivity are built,
        // set up and added to the list, and any other intent, such as the installer's, is only
        // printed.
        while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
            System.out.println("started: " + intent + (intent.getData() != null ? " data=" + intent.getData() : ""));
            ComponentName component = intent.getComponent();
            // An intent with a null component, such as an implicit one, is only printed.
            if (component != null && component.getPackageName().equals(application.getPackageName())
                    && !component.getClassName().equals(AppActivity.class.getName())) {
                try {
                    activities.add(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void printScreen() {
        System.out.println("== screen");
        for (ActivityController<?> controller : activities) {
            Activity activity = controller.get();
            System.out.println("activity " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            printView(activity.getWindow().getDecorView(), "  ");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog showing=" + dialog.isShowing());
            printView(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void printView(View view, String indent) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Any visibility other than VISIBLE or GONE is shown as INVISIBLE.
        String visibility = view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
        String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " url=" + ((WebView) view).getUrl() : "";
        System.out.println(indent + view.getClass().getName() + " " + visibility + " at " + position[0] + "," + position[1]
                + " size " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            // Children are printed depth first, each level indented two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static List<String> words(String call) {
        List<String> words = new ArrayList<>();
        // A word is a double-quoted run, a single-quoted run or a run of non-spaces, with the
        // quotes dropped: showVideo "a b" gives showVideo and a b, and "" gives an empty argument.
        Matcher matcher = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(call);
        while (matcher.find()) {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        return words;
    }
}
