package yaq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.util.CipherUtil;
import com.qq.e.comm.plugin.util.LogReporter;
import com.qq.e.comm.plugin.util.NativeBridge;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the code-virtualisation runtime (outside code, not served by any registry) whose
 * dispatcher holds the bodies of some plug-in methods, by id. Each id the project reaches runs the
 * plainest body its caller's name and types imply:
 * <ul>
 * <li>225-233 CipherUtil: AES ciphers, encrypt/decrypt, random bytes, SHA-256 digest, HMAC-SHA256
 * signature. The key is a setting: the system property {@value #KEY_PROPERTY} (Base64 of a 16, 24 or
 * 32 byte AES key); without it the cipher calls fail with the exception their caller declares.
 * "decryptBlock" (230) encrypts and "encryptBlock" (231) decrypts, as ReportDataBuilder uses them.</li>
 * <li>250 WifiUtils.getWifiSummary: the connected Wi-Fi's SSID, BSSID and signal level.</li>
 * <li>260-265 NativeBridge and DeviceInfoUtils.getDeviceIdentifier: configured text, tagged text,
 * the ciphers above, a configuration value, the Android ID.</li>
 * <li>282-297 LogReporter's public members: a per-key error counter that counts once started.</li>
 * </ul>
 * LogReporter's private members (278-281, 284, 285, 287, 288, 290, 292) are reached by nothing in
 * the project and have no body here.
 */
public final class gdtadv {

    public static final String KEY_PROPERTY = "yaq.gdtadv.key";

    private static final String AES = "AES/ECB/PKCS5Padding";
    private static final SecureRandom RANDOM = new SecureRandom();

    private gdtadv() {
    }

    public static Object getobjresult(int id, int kind, Object... args) {
        switch (id) {
            case 225:
                return cipher(Cipher.ENCRYPT_MODE, false);
            case 226:
                return run(cipher(Cipher.ENCRYPT_MODE, false), (byte[]) args[0], false);
            case 227:
                return cipher(Cipher.DECRYPT_MODE, false);
            case 228:
                return run(cipher(Cipher.DECRYPT_MODE, false), (byte[]) args[0], false);
            case 229: {
                byte[] bytes = new byte[16];
                RANDOM.nextBytes(bytes);
                return bytes;
            }
            case 230:
                return run(cipher(Cipher.ENCRYPT_MODE, true), (byte[]) args[0], true);
            case 231:
                return run(cipher(Cipher.DECRYPT_MODE, true), (byte[]) args[0], true);
            case 232:
                return digest((byte[]) args[0]);
            case 233:
                return sign((byte[]) args[0]);
            case 250:
                return wifiSummary((Context) args[0]);
            case 260:
                return NativeBridge.configOrFallback;
            case 261:
                return NativeBridge.keyTag + args[0];
            case 262:
                return run(cipher(Cipher.ENCRYPT_MODE, null), (byte[]) args[0], null);
            case 263:
                return SdkContext.getInstance().getConfig().getString((String) args[0]);
            case 264:
                return run(cipher(Cipher.DECRYPT_MODE, null), (byte[]) args[0], null);
            case 265:
                return androidId(SdkContext.getInstance().getContext());
            case 286:
                return ((LogReporter) args[0]).tagList;
            case 289:
                return LogReporter.InstanceHolder.getInstance();
            default:
                throw unreached(id);
        }
    }

    public static void getVresult(int id, int kind, Object... args) {
        LogReporter reporter = (LogReporter) args[0];
        switch (id) {
            case 291:
                reporter.counters = new ConcurrentHashMap<>();
                reporter.pendingItems = new CopyOnWriteArrayList<>();
                reporter.messageList = new String[0];
                reporter.valueList = new String[0];
                reporter.tagList = new String[0];
                reporter.keyList = new String[0];
                reporter.config = new JSONObject();
                reporter.enabled = false;
                return;
            case 294:
                reporter.counters.clear();
                reporter.pendingItems.clear();
                return;
            case 295:
                if (reporter.enabled) {
                    String key = (String) args[1];
                    reporter.counters.merge(key, 1, Integer::sum);
                    reporter.pendingItems.addIfAbsent(key);
                }
                return;
            default:
                throw unreached(id);
        }
    }

    public static int getIresult(int id, int kind, Object... args) {
        LogReporter reporter = (LogReporter) args[0];
        switch (id) {
            case 293:
                // 1-based position of the key among the recorded keys, 0 when it is not recorded
                return reporter.pendingItems.indexOf(args[1]) + 1;
            case 296:
                return reporter.pendingItems.size();
            case 297:
                return reporter.counters.getOrDefault(args[1], 0);
            default:
                throw unreached(id);
        }
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        LogReporter reporter = (LogReporter) args[0];
        switch (id) {
            case 282: {
                // (reporter, errorCode, stackTrace, key, stackList, errorCode2): a frame of a listed class
                StackTraceElement[] stack = (StackTraceElement[]) args[2];
                String[] classes = (String[]) args[4];
                if (!reporter.enabled || stack == null || classes == null) {
                    return false;
                }
                for (StackTraceElement element : stack) {
                    for (String name : classes) {
                        if (!TextUtils.isEmpty(name) && element.getClassName().startsWith(name)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            case 283: {
                // (reporter, stackTrace, key, errorCode): the first error of a key is reported
                StackTraceElement[] stack = (StackTraceElement[]) args[1];
                return reporter.enabled && stack != null && stack.length > 0
                        && reporter.counters.getOrDefault(args[2], 0) == 0;
            }
            default:
                throw unreached(id);
        }
    }

    private static Cipher cipher(int mode, Boolean block) {
        String key = System.getProperty(KEY_PROPERTY);
        try {
            if (TextUtils.isEmpty(key)) {
                throw new IllegalStateException(KEY_PROPERTY + " is not set");
            }
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"));
            return cipher;
        } catch (Exception e) {
            throw fail(e, block);
        }
    }

    private static byte[] run(Cipher cipher, byte[] data, Boolean block) {
        try {
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw fail(e, block);
        }
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sign(byte[] data) {
        String key = System.getProperty(KEY_PROPERTY);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(key), "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(KEY_PROPERTY, e);
        }
    }

    @SuppressLint("MissingPermission")
    private static String wifiSummary(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            return info == null ? "" : info.getSSID() + ',' + info.getBSSID() + ',' + info.getRssi();
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    private static String androidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The caller's declared exception: EncryptException for CipherUtil's ciphers, DecryptException for
     * its blocks (block true), the cipher's own exception for NativeBridge (block null).
     */
    private static RuntimeException fail(Exception cause, Boolean block) {
        Exception declared = block == null ? cause
                : block ? new CipherUtil.DecryptException(cause.getMessage(), cause)
                : new CipherUtil.EncryptException(cause.getMessage(), cause);
        return gdtadv.<RuntimeException>sneaky(declared);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }

    private static UnsupportedOperationException unreached(int id) {
        return new UnsupportedOperationException("gdtadv " + id + ": reached by nothing in the project");
    }
}
