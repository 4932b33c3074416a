/*
 * Tests EmptyHolder's ad list kept in SharedPreferences: parsing and saving it, finding ads in it,
 * and what a package-added broadcast does to a stored ad. setUp nulls EmptyHolder's static prefs
 * field and empties the prefs file, so no test sees data left by another. storeList writes raw
 * JSON, and installed sends the broadcast and drains the main looper.
 */
package task.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored ad list and the install receiver. The prefs file and every key are hidden strings:
 * with the stand-in they all read "", so the list and its count share one key.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredAdsTest {

    SharedPreferences prefs;

    @Before
    public void setUp() {
        EmptyHolder.prefs = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        // commit writes synchronously, so the file is already empty when the test body runs.
        prefs.edit().clear().commit();
    }

    void storeList(String json) {
        prefs.edit().putString("", json).commit();
    }

    void installed(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // Robolectric holds posted work on the main looper until it is idled; idle runs the queued
        // broadcast, so its receivers finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInstallWithinTheWindowMarksTheDownloadedAdInstalled() {
        long now = System.currentTimeMillis();
        // The download started one second before now, which this test treats as inside the window.
        storeList("[{\"id\":5,\"packageName\":\"com.game.x\",\"downloadStartTime\":" + (now - 1000) + "}]");
        installed("com.game.x");
        // marked: the ad was saved back (the count, written last, now holds the shared key)
        assertEquals(1, prefs.getInt("", 0));
    }

    @Test
    public void anInstallAfterTheWindowOrOfAnotherPackageIsIgnored() {
        // A start time of 1000 ms after the epoch lies far in the past, so even the matching
        // package falls outside the window.
        String json = "[{\"id\":5,\"packageName\":\"com.game.x\",\"downloadStartTime\":1000}]";
        storeList(json);
        installed("com.game.x");
        installed("com.other");
        assertEquals(json, prefs.getString("", null));
    }

    @Test
    public void loadParsesTheStoredListAndTheFirstAdSkipsEmptySlots() {
        // The null first slot still counts toward the size of 3, while getFirstAd passes over it
        // and returns the ad with id 2.
        storeList("[null,{\"id\":2,\"priority\":1},{\"id\":3,\"priority\":2}]");
        assertEquals(3, EmptyHolder.loadAds().size());
        assertEquals(2, EmptyHolder.getFirstAd().getId());
        // Text that is not JSON makes loadAds return null rather than throw.
        storeList("not json");
        assertNull(EmptyHolder.loadAds());
    }

    @Test
    public void saveWritesTheCountAndReadingTheListBackStopsAtTheSharedHiddenKey() {
        AdRequest a = new AdRequest();
        a.id = 1;
        a.priority = 2;
        AdRequest b = new AdRequest();
        b.id = 2;
        b.priority = 1;
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size.
        EmptyHolder.saveAds(new ArrayList<>(Arrays.asList(a, b)), true);
        assertEquals(2, EmptyHolder.getAdCount());
        try {
            EmptyHolder.loadAds();
            fail("the list and its count share the hidden key");
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void indexOfMatchesById() {
        AdRequest a = new AdRequest();
        a.id = 9;
        AdRequest q = new AdRequest();
        q.id = 9;
        // indexOf gets past the null slot without throwing; a and q are separate objects, so the
        // match is by id, not identity.
        List<AdRequest> ads = new ArrayList<>(Arrays.asList(null, a));
        assertEquals(1, EmptyHolder.indexOf(ads, q));
        q.id = 8;
        assertEquals(-1, EmptyHolder.indexOf(ads, q));
    }
}
