/*
 * Uploads stored analytics events in batches for a given priority. Each batch's JSON array is
 * gzip-compressed, AES-encrypted with a key from the first configured credential, and posted to
 * the device's service URL. A batch is deleted from the store only after the server's reply
 * reports code 0. Callers go through dispatch, which passes scheduling to a RetryHandler. That
 * handler runs on a worker thread the constructor starts, and the handler field is the state
 * shared between them.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.core.CloudConfigManager;
import com.xiaomi.onetrack.config.CipherKeySource;
import com.xiaomi.onetrack.config.AesCipherUtil;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.DeviceInfo2;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadManager {
    public static final String TAG_SEND = null;
    public static final String TAG_UPLOAD = null;
    public static final String TAG_DISPATCH = null;
    private static final String TAG_DELETE = null;
    private static final String TAG_GZIP = null;
    private static final String TAG_RESPONSE = null;

    /**
     * Starting the thread here sets handler before any caller can reach dispatch on the shared
     * instance.
     */
    private UploadManager() {
        startWorkerThread();
    }

    public static class InstanceHolder {
        /**
         * The JVM creates this once, on the first getInstance call, under class-initialization
         * locking. It goes through the public constructor, which chains back to the private one.
         */
        private static final UploadManager instance = new UploadManager(null);

        private InstanceHolder() {
        }

        public static UploadManager getInstance() {
            return instance;
        }
    }

    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper, which waits until the thread's looper exists.
     */
    private void startWorkerThread() {
        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        thread.start();
        handler = new RetryHandler(thread.getLooper());
    }

    /**
     * Synchronized with the instance lock. If handler was never set, the request is logged and
     * dropped rather than queued.
     */
    public synchronized void dispatch(int priority, boolean sendNow) {
        if (handler != null) {
            handler.scheduleMessage(priority, sendNow);
        } else {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 226));
        }
    }

    /**
     * Only code 0 counts as success, and optInt yields 0 when the field is absent. Code -3 asks
     * ConfigManager to fetch config again and reports failure. Any other code, or a reply that is
     * not valid JSON, also returns false.
     */
    private boolean handleResponse(String reply) {
        try {
            JSONObject valueWithCode = new JSONObject(reply);
            int code = valueWithCode.optInt(HexDecryptUtils.decrypt(new byte[]{}, 131));
            if (code == 0) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 29),
                        Base64DecryptUtils.decrypt(new byte[]{}, 101));
                CloudConfigManager.processResponseAsync(valueWithCode);
                return true;
            } else if (code == -3) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 193),
                        HexDecryptUtils.decrypt(new byte[]{}, 226));
                ConfigManager.getInstance().fetchConfig();
                return false;
            } else {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 19),
                        Base64DecryptUtils.decrypt(new byte[]{}, 127) + code);
                return false;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 242), e);
        }
        return false;
    }

    /**
     * Loops until the store has nothing left to send. For example, two full batches and then a
     * final one take three sends and three deletes, ending on isLastBatch. A failed send returns
     * false at once and leaves that batch stored, so a later run resends it.
     */
    public boolean upload(int priority) {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 153),
                Base64DecryptUtils.decrypt(new byte[]{}, 95));
        while (true) {
            EventBatch events = EventStore.getInstance().queryEvents(priority);
            if (events == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 185),
                        Base64DecryptUtils.decrypt(new byte[]{}, 28) + priority);
                return true;
            }
            ArrayList<Long> ids = events.ids;
            boolean send = sendData(events.data);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 65) + send);
            if (!send) {
                return false;
            }
            // Rows are removed only after the server accepted them. If none were deleted, the loop
            // returns instead of querying again, because the same rows would otherwise come back
            // each time.
            int deleteByIds = EventStore.getInstance().deleteByIds(ids);
            if (deleteByIds == 0) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                        HexDecryptUtils.decrypt(new byte[]{}, 107), new Throwable());
                return true;
            } else if (events.isLastBatch) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 121),
                        Base64DecryptUtils.decrypt(new byte[]{}, 253) + priority);
                return true;
            }
        }
    }

    /**
     * Compression happens before encryption. Any exception along the way is caught and reported as
     * false, including a null payload from a failed gzip step. An empty or null reply also counts
     * as false.
     */
    private boolean sendData(JSONArray events) {
        try {
            String serviceUrl = DeviceInfo2.getInstance().getServiceUrl();
            String data = events.toString();

            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 24) + data);

            byte[] payload = encryptData(gzipCompress(data));
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                    Base64DecryptUtils.decrypt(new byte[]{}, 163) + data.length()
                    + HexDecryptUtils.decrypt(new byte[]{}, 235) + payload.length);

            String response = HttpUtil.postBytes(serviceUrl, payload);

            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 131),
                    Base64DecryptUtils.decrypt(new byte[]{}, 244) + response);

            if (TextUtils.isEmpty(response)) {
              return false;
            }

            return handleResponse(response);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 236), e);
        }
        return false;
    }

    /**
     * Returns null on any error. Both streams are closed in finally whether or not writing
     * succeeded.
     */
    private static byte[] gzipCompress(String str) {
        GZIPOutputStream gzipOut = null;
        ByteArrayOutputStream baos = null;
        try {
            // The initial buffer capacity is the uncompressed byte length, which compressed output
            // normally stays under.
            baos = new ByteArrayOutputStream(str.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 121)).length);
            gzipOut = new GZIPOutputStream(baos);
            gzipOut.write(str.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 239)));
            // finish writes the gzip trailer, so it must run before toByteArray or the output
            // would be truncated.
            gzipOut.finish();
            byte[] out = baos.toByteArray();
            return out;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 3) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(gzipOut);
        }
    }

    // Encrypts with the key built from the first configured credential.
    private byte[] encryptData(final byte[] bytes) {
        // A null input means compression failed. That null is passed on, so sendData then fails on
        // it.
        if (bytes == null) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 144));
            return null;
        }
        // Reads credential index 0. An empty credentials array would throw here, and sendData's
        // catch turns that into a failed send.
        return AesCipherUtil.encrypt(bytes, CipherKeySource.getKey(ConfigManager.getInstance().getCredentials()[0]));
    }

    /**
     * Assigned only in startWorkerThread. It stays null if startup failed, which dispatch checks
     * for.
     */
    private RetryHandler handler;

    /**
     * Chains to the private constructor, so every instance built this way starts its own worker
     * thread.
     */
    public UploadManager(UploadCallback callback) {
        this();
    }
}
