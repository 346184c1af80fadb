/*
 * Checks GameAction's web and download calls against a local HTTP server. getUrl and clickFloat
 * must start WebViewActivity on the URL. downLoadApp must either fetch the APK and start the
 * package installer, or, when the package is already installed, launch it without sending any
 * request. Each test starts its own server on a free loopback port and stops it in finally, and
 * requests counts every hit on it.
 */
package com.ly.eluosipintu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class WebAndDownloadTest extends AppTestBase {

    /**
     * The body the server sends; the saved file is compared against it byte for byte.
     */
    private static final byte[] APK = "PK\3\4 not really an apk".getBytes();
    /**
     * Incremented on the server's handler thread, hence atomic; a count of 0 shows no download was
     * tried.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Test
    public void getUrlAndClickFloatOpenTheUrlInWebViewActivity() {
        // Both calls go through the same checks; isSelfActivity is cleared before each so that
        // finding it true afterwards is due to that call alone.
        for (Consumer<String> call : Arrays.<Consumer<String>>asList(GameAction::getUrl, GameAction::clickFloat)) {
            GameAction.isSelfActivity = false;
            call.accept("https://example.com/page");
            idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue(GameAction.isSelfActivity);
            // Builds the activity from the started intent itself, which checks that the URL
            // travels in the intent to the WebView.
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals("https://example.com/page", shadowOf(webView(web)).getLastLoadedUrl());
        }
    }

    @Test
    public void downLoadAppFetchesTheApkAndStartsTheInstaller() throws Exception {
        HttpServer server = serve();
        try {
            GameAction.downLoadApp("com.example.game", "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            Intent install = null;
            // Polls for the installer intent up to 250 times, each time with 20 ms of real sleep
            // plus 20 ms of looper time, about 5 s in all, because the download runs on its own
            // thread.
            for (int i = 0; i < 250 && (install = shadowOf(app).getNextStartedActivity()) == null; i++) {
                Thread.sleep(20);
                idleFor(20);
            }
            File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
            assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file is offered through the app's file provider under its download path, with
            // read permission granted to the installer.
            assertEquals(Uri.parse("content://com.ly.eluosipintu.fileProvider/download/game.apk"), install.getData());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downLoadAppOpensAnInstalledAppAndIgnoresAnEmptyUrl() throws Exception {
        HttpServer server = serve();
        try {
            AppStart.install(app, "com.example.game");
            GameAction.downLoadApp("com.example.game", "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            GameAction.downLoadApp("com.example.other", "");
            // 25 rounds give the download thread about half a second in which any request would
            // have reached the server.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                idleFor(20);
            }
            Intent launch = shadowOf(app).getNextStartedActivity();
            assertEquals("com.example.game", launch.getComponent().getPackageName());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }

    private HttpServer serve() throws Exception {
        // Port 0 lets the system pick a free port; the second 0 takes the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static WebView webView(WebViewActivity web) {
        return (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    }
}
