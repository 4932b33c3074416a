/*
 * Runs the network-facing helpers against a Loopback server: HTTP and report pings, SwitchChecks
 * starting AdUrlBuilder, ImageUtils loading a PNG into an ImageView, GIF detection, NetUtil
 * redirect handling and device information lookups. GraphicsMode NATIVE gives bitmaps real pixels,
 * so the loaded image's colour can be read back. Requests reach the queue in the order they
 * arrive, and each next call takes the oldest one. The trailing space in each startsWith pattern
 * pins the exact path, because the recorded line is method, URI, a space, then the body.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.qq.e.comm.plugin.ad.AdPlacement;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.setting.AdSetting;
import com.tencent.ams.tracking.url.util.CacheManager;
import com.tencent.ams.url.AdUrlBuilder;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Jobs 17, 10 and 12: HTTP pings, images, redirects and device information. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void pingsGetTheirUrls() throws Exception {
        try (Loopback server = new Loopback()) {
            Loopback.init(new JSONObject());
            HttpUtils.get(server.url("/ping"));
            assertTrue(server.next().startsWith("GET /ping "));

            // reportNeeded set to true makes ReportUtil send a GET to the ad's reportUrl.
            ReportUtil.report(new AdInfo("p", AdPlacement.SPLASH,
                    new JSONObject().put("reportNeeded", true).put("reportUrl", server.url("/ad"))));
            assertTrue(server.next().startsWith("GET /ad "));

            // report mode 1: the host sends the URL itself
            ReportUtil.report(new AdSetting(1), new JSONObject().put("", server.url("/skipped")));
            ReportUtil.report(new AdSetting(0), new JSONObject().put("", server.url("/sent")));
            assertTrue(server.next().startsWith("GET /sent "));
        }
    }

    @Test
    public void trackingPingStartsTheUrlBuilderWhenSwitchedOn() throws Exception {
        // CacheManager.serverUrl is static, so it is saved here and put back in finally for the
        // tests that run later.
        String serverUrl = CacheManager.serverUrl;
        try (Loopback server = new Loopback()) {
            CacheManager.serverUrl = server.url("/ams");
            // Cleared so the test can watch reportIfEnabled start the builder.
            AdUrlBuilder.getInstance().initialized = false;
            // A configuration value of 0 turns all three switches off, and then reportIfEnabled
            // leaves the builder untouched.
            Loopback.init(new JSONObject().put("", 0));
            assertTrue(SwitchChecks.isFeatureOffA() && SwitchChecks.isFeatureOffB() && SwitchChecks.isFeatureOffC());
            // The tracking URL points at port 1, not at the Loopback server, so the only request
            // the server records is the builder's own.
            SwitchChecks.reportIfEnabled("http://127.0.0.1:1/track");
            assertFalse(AdUrlBuilder.getInstance().initialized);

            // A value of 1 turns switch A on, and the next reportIfEnabled starts the builder.
            Loopback.init(new JSONObject().put("", 1));
            assertFalse(SwitchChecks.isFeatureOffA());
            SwitchChecks.reportIfEnabled("http://127.0.0.1:1/track");
            assertTrue(AdUrlBuilder.getInstance().initialized);
            // the builder fetches its rules with the configured query
            assertTrue(server.next().startsWith("GET /ams?1 "));
        } finally {
            CacheManager.serverUrl = serverUrl;
        }
    }

    @Test
    public void configuredImageIsLoadedIntoTheView() throws Exception {
        // A 4x4 bitmap filled with one opaque colour, so any pixel can be checked after the PNG
        // round trip, which loses nothing.
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        try (Loopback server = new Loopback()) {
            server.reply = BitmapUtils.toPngBytes(source, false);
            // the image URL's configuration key is hidden ("")
            Loopback.init(new JSONObject().put("", server.url("/img.png")));
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());

            // The image loads asynchronously: the loop idles Robolectric's main looper so that
            // posted work, such as setting the drawable, runs, and it gives up after 5 seconds.
            ImageUtils.loadImageForType(view, AdPlacement.REWARDVIDEOAD);

            assertNotNull(server.next());
            long until = System.currentTimeMillis() + 5000;
            while (view.getDrawable() == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(0xFF3366CC, shown.getPixel(1, 1));
        }
    }

    @Test
    public void gifFilesAreRecognised() throws Exception {
        File gif = temp.newFile("a.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // Only the file's first bytes form a GIF signature, and isGif accepts the file from
            // them; an empty file is not a GIF, and decodeGif returns null for one.
            out.write("GIF89a-not-really".getBytes());
        }
        assertTrue(BitmapUtils.isGif(gif));
        assertFalse(BitmapUtils.isGif(temp.newFile("b.gif")));
        assertNull(BitmapUtils.decodeGif(temp.newFile("c.gif")));
    }

    @Test
    public void redirectsStopAtTheHiddenHeaderName() throws Exception {
        try (Loopback server = new Loopback()) {
            Loopback.init(new JSONObject());
            HttpURLConnection direct = (HttpURLConnection) new URL(server.url("/a")).openConnection();
            // A 200 answer needs no redirect, so the same connection object comes back.
            assertSame(direct, NetUtil.followRedirects(direct));
            assertEquals(200, direct.getResponseCode());

            // The 302 carries no Location header, and turning off the connection's own redirects
            // hands the 302 to NetUtil, which then throws IOException.
            server.status = 302;
            HttpURLConnection moved = (HttpURLConnection) new URL(server.url("/b")).openConnection();
            moved.setInstanceFollowRedirects(false);
            try {
                NetUtil.followRedirects(moved);
                // An AssertionError is not an IOException, so it is not caught below and the test
                // fails if no exception was thrown.
                throw new AssertionError("followed");
            } catch (IOException expected) {
                // the Location header's name is hidden
            }
        }
    }

    @Test
    public void deviceInfoStopsAtHiddenServiceNames() throws Exception {
        Loopback.init(new JSONObject());
        android.content.Context context = RuntimeEnvironment.getApplication();
        // In Robolectric's default environment these lookups give empty, zero, false or null
        // results.
        assertEquals("", DeviceInfoUtils.getNetworkOperator(context));
        assertEquals(0, DeviceInfoUtils.getOperatorType(context));
        assertFalse(NetUtil.isNetworkConnected(context));
        assertNull(NetUtil.getMobileNetworkType());
        assertFalse(DeviceInfoUtils.isProcessForeground(context));
        // The int's bytes taken lowest first, 0x7f, 0x00, 0x00, 0x01, give 127, 0, 0, 1, joined
        // with no dots.
        assertEquals("127001", DeviceInfoUtils.intToIpAddress(0x0100007f));
        assertNull(AppVersionUtil.getMainPackageVersion());
        // The version lookup above records one 100192 event with value 1.
        assertEquals(1, Loopback.events(100192).get(0).getInt("value"));
        assertTrue(AppInfoUtil.isSameAsSdkPackage(context));
        assertNotNull(DeviceInfoUtils.getDeviceIdentifier());
        assertNotNull(WifiUtils.getWifiSummary(context));
    }
}
