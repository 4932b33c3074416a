/*
 * Holds one shared manager that, on the first addListener call, registers a DownloadReceiver on
 * the app context and the PackageReceiver singleton on a lazily built background Handler, then
 * appends listeners to the receiver's list. Its states and installingPackages maps are the store
 * that DownloadReceiver reads and writes as download broadcasts arrive.
 */
package app.download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadReceiver;
import app.download.util.ContextHolder;
import app.download.util.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager2 {
    /**
     * Static and a ConcurrentHashMap, so DownloadReceiver removes keys without holding an
     * instance, and null keys are rejected.
     */
    public static ConcurrentHashMap<String, String> installingPackages = new ConcurrentHashMap<>();
    public static DownloadManager2 instance = null;
    public Context appContext;
    public DownloadReceiver receiver;
    /**
     * Guards the one-time registration in addListener; it is set only after the download receiver
     * registers, and nothing shown resets it.
     */
    public boolean registered = false;
    /**
     * Per-key DownloadState keyed by each broadcast's string extra, written by DownloadReceiver on
     * its executor thread.
     */
    public HashMap<String, DownloadState> states = new HashMap<>();

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    public DownloadManager2() {
        this.appContext = ContextHolder.getContext();
    }

    /**
     * Registers both receivers on the first call, then appends the listener; a null listener still
     * triggers that first registration but adds nothing.
     */
    public void addListener(DownloadListener downloadListener) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 29));
        if (!this.registered) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 24));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 111));
            this.receiver = new DownloadReceiver();
            this.appContext.registerReceiver(this.receiver, intentFilter);
            this.registered = true;
            if (PackageReceiver.instance == null) {
                synchronized (PackageReceiver.class) {
                    if (PackageReceiver.instance == null) {
                        PackageReceiver.instance = new PackageReceiver();
                    }
                }
            }
            PackageReceiver packageReceiver = PackageReceiver.instance;
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction(HexDecryptUtils.decrypt(new byte[]{}, 183));
            intentFilter2.addDataScheme(Base64DecryptUtils.decrypt(new byte[]{}, 103));
            Context context = ContextHolder.getContext();
            BroadcastReceiver packageBroadcastReceiver = packageReceiver.receiver;
            if (ContextHolder.appContext == null) {
                // By this point the download receiver is registered and registered is true, so
                // throwing here leaves the package receiver unregistered and later calls skip this
                // block.
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 103));
            }
            // Lazily create the background handler used for the package receiver
            if (ContextHolder.backgroundHandler == null) {
                synchronized (ContextHolder.class) {
                    if (ContextHolder.backgroundHandler == null) {
                        HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 149) + ContextHolder.appContext.getPackageName());
                        // A new HandlerThread is not alive yet, so it is started here; that must
                        // happen before getLooper, which returns null for a thread not started.
                        if (!handlerThread.isAlive()) {
                            handlerThread.start();
                        }
                        ContextHolder.backgroundHandler = new Handler(handlerThread.getLooper());
                    }
                }
            }
            // Passing the background Handler makes the package receiver's onReceive run on that
            // thread rather than the main thread.
            context.registerReceiver(packageBroadcastReceiver, intentFilter2, null, ContextHolder.backgroundHandler);
        }
        DownloadReceiver downloadReceiver = this.receiver;
        if (downloadListener != null) {
            // Duplicates are kept, so a listener added twice gets every event twice and needs two
            // removeListener calls, since List.remove drops one match.
            downloadReceiver.listeners.add(downloadListener);
        }
    }

    public void removeListener(DownloadListener downloadListener) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 162));
        try {
            DownloadReceiver downloadReceiver = this.receiver;
            if (downloadReceiver != null) {
                downloadReceiver.listeners.remove(downloadListener);
            }
        } catch (Exception e) {
            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 95), e);
        }
    }
}
