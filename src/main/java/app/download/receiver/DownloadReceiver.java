/*
 * Turns one kind of broadcast into DownloadListener callbacks and DownloadManager2 bookkeeping.
 * onReceive matches the action on the broadcast thread, reads the string extra that keys every
 * event, and hands the rest to TaskExecutor.executor. The task reads status, progress and code
 * ints, picks one branch by status, calls the matching method on every registered listener, then
 * creates, updates or removes the key's DownloadState or installingPackages entry.
 */
package app.download.receiver;

import app.download.manager.DownloadManager2;
import app.download.manager.DownloadState;
import app.download.util.Logger2;
import app.download.util.TaskExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Filled by DownloadManager2.addListener; copy-on-write, so each dispatch loop walks a
     * snapshot, and a listener added or removed mid-loop neither throws
     * ConcurrentModificationException nor changes that loop.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, final Intent intent) {
        // A null intent or empty action is ignored, and any action other than the one matched
        // below is dropped too.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            if (HexDecryptUtils.decrypt(new byte[]{}, 143).equals(action)) {
                // Read before the handoff so the task captures it; a missing extra gives null,
                // which still flows to listeners and the maps.
                final String stringExtra = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 157));
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 59) + stringExtra);
                // Listener calls and map updates run on the executor thread, not the thread that
                // delivered the broadcast.
                TaskExecutor.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Integer.MIN_VALUE marks an absent extra; as a status it matches no
                        // branch, so the broadcast does nothing.
                        int status = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 226), Integer.MIN_VALUE);
                        int progress = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 164), Integer.MIN_VALUE);
                        // Its meaning depends on status: for -2 and -3 it is passed to listeners
                        // as is, while for 5 it selects pause or progress.
                        int code = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 201), Integer.MIN_VALUE);
                        Object[] values = {};
                        Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 102), values);
                        // Status codes handled: -8 cancel, -3 install failed, -2 download failed,
                        // 1 started, 2 download finished, 3 install start, 4 install success, 5
                        // pause or progress; any other value does nothing.
                        if (status != -8) {
                            if (status != -3) {
                                if (status == -2) {
                                    DownloadReceiver downloadReceiver = DownloadReceiver.this;
                                    String str = stringExtra;
                                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 154) + str + Base64DecryptUtils.decrypt(new byte[]{}, 121) + code);
                                    // If a listener throws, the exception leaves run, later
                                    // listeners in the loop are not called, and any map update
                                    // after the loop is skipped.
                                    for (DownloadListener listener : downloadReceiver.listeners) {
                                        listener.onDownloadFailed(str, code);
                                    }
                                    // The key's state is dropped entirely on failure, so a later
                                    // get returns null until a new event recreates it.
                                    DownloadManager2.getInstance().states.remove(stringExtra);
                                    return;
                                } else if (status == 1) {
                                    DownloadReceiver downloadReceiver2 = DownloadReceiver.this;
                                    String str2 = stringExtra;
                                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 226) + str2);
                                    for (DownloadListener listener : downloadReceiver2.listeners) {
                                        listener.onDownloadStarted(str2);
                                    }
                                    // A start resets progress to 0; for example an entry at status
                                    // 2, progress 60 becomes status 1, progress 0.
                                    DownloadState downloadState = DownloadManager2.getInstance().states.get(str2);
                                    if (downloadState == null) {
                                        DownloadManager2.getInstance().states.put(str2, new DownloadState(1, 0));
                                        return;
                                    }
                                    downloadState.status = 1;
                                    downloadState.progress = 0;
                                    return;
                                } else if (status == 2) {
                                    DownloadReceiver downloadReceiver3 = DownloadReceiver.this;
                                    String str3 = stringExtra;
                                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 69) + str3);
                                    for (DownloadListener listener : downloadReceiver3.listeners) {
                                        listener.onDownloadFinished(str3);
                                    }
                                    return;
                                } else if (status == 3) {
                                    DownloadReceiver downloadReceiver4 = DownloadReceiver.this;
                                    String str4 = stringExtra;
                                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 186) + str4);
                                    for (DownloadListener listener : downloadReceiver4.listeners) {
                                        listener.onInstallStart(str4);
                                    }
                                    return;
                                } else if (status == 4) {
                                    DownloadReceiver downloadReceiver5 = DownloadReceiver.this;
                                    String str5 = stringExtra;
                                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 71) + str5);
                                    for (DownloadListener listener : downloadReceiver5.listeners) {
                                        listener.onInstallSuccess(str5);
                                    }
                                    // Ensures the manager exists; the removal below goes through
                                    // the static map, so it works without the instance.
                                    DownloadManager2.getInstance();
                                    // ConcurrentHashMap rejects null keys, so a broadcast without
                                    // the string extra makes this line throw NullPointerException
                                    // on the executor thread.
                                    DownloadManager2.installingPackages.remove(str5);
                                    return;
                                } else if (status == 5) {
                                    DownloadState downloadState2;
                                    // Under status 5, code -3 means paused and -2 means progress;
                                    // any other code returns without notifying anyone.
                                    if (code != -3) {
                                        if (code != -2) {
                                            return;
                                        }
                                        DownloadReceiver downloadReceiver6 = DownloadReceiver.this;
                                        String str6 = stringExtra;
                                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 247) + str6 + HexDecryptUtils.decrypt(new byte[]{}, 132) + progress);
                                        for (DownloadListener listener : downloadReceiver6.listeners) {
                                            listener.onDownloadProgressUpdated(str6, progress);
                                        }
                                        // Example: status 5, code -2, progress 40 with no stored
                                        // entry puts DownloadState(3, 40); with an existing entry
                                        // it sets status 3 here and progress 40 below.
                                        downloadState2 = DownloadManager2.getInstance().states.get(str6);
                                        if (downloadState2 == null) {
                                            DownloadManager2.getInstance().states.put(str6, new DownloadState(3, progress));
                                            return;
                                        }
                                        downloadState2.status = 3;
                                    } else {
                                        DownloadReceiver downloadReceiver7 = DownloadReceiver.this;
                                        String str7 = stringExtra;
                                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 30) + str7);
                                        for (DownloadListener listener : downloadReceiver7.listeners) {
                                            listener.onDownloadPaused(str7);
                                        }
                                        // A pause stores status 2 with the broadcast's progress
                                        // value, keeping how far the key had got.
                                        downloadState2 = DownloadManager2.getInstance().states.get(str7);
                                        if (downloadState2 == null) {
                                            DownloadManager2.getInstance().states.put(str7, new DownloadState(2, progress));
                                            return;
                                        }
                                        downloadState2.status = 2;
                                    }
                                    // Shared tail of both status-5 paths: an existing entry gets
                                    // the new progress here, whereas a missing one was created
                                    // with it above.
                                    downloadState2.progress = progress;
                                    return;
                                } else {
                                    return;
                                }
                            } else {
                                // Install failure passes code to listeners but leaves states and
                                // installingPackages unchanged.
                                DownloadReceiver downloadReceiver8 = DownloadReceiver.this;
                                String str8 = stringExtra;
                                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 44) + str8 + HexDecryptUtils.decrypt(new byte[]{}, 66) + code);
                                for (DownloadListener listener : downloadReceiver8.listeners) {
                                    listener.onInstallFailed(str8, code);
                                }
                                return;
                            }
                        } else {
                            // A cancel marks the state 5 with the broadcast's progress rather than
                            // removing it, unlike a download failure.
                            DownloadReceiver downloadReceiver9 = DownloadReceiver.this;
                            String str9 = stringExtra;
                            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 16) + str9);
                            for (DownloadListener listener : downloadReceiver9.listeners) {
                                listener.onCancelDownload(str9);
                            }
                            DownloadState downloadState4 = DownloadManager2.getInstance().states.get(str9);
                            if (downloadState4 == null) {
                                DownloadManager2.getInstance().states.put(str9, new DownloadState(5, progress));
                                return;
                            }
                            downloadState4.status = 5;
                            downloadState4.progress = progress;
                            return;
                        }
                    }
                });
            }
        }
    }
}
