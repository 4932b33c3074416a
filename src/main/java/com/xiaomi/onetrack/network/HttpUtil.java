/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as text. It can
 * write a raw byte body with headers built from config credentials, the network type and client
 * info, or send a parameter map as an encoded query that is optionally signed with a digest. It
 * can also probe a URL by hand across at most three redirects. postForm and get both go through
 * request, which calls buildQuery (and signParams when signed). request either appends the query
 * to the URL or writes it as the body, depending on the method string. The request paths log
 * failures and return null instead of throwing, and each releases its stream and connection in a
 * finally block.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.DigestUtil;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpUtil {
    private static final int MAX_REDIRECTS = 3;//最大重定向次数
    public static final int CONNECT_TIMEOUT = 10 * 1000;// milliseconds
    public static final int READ_TIMEOUT = 15 * 1000;// milliseconds
    private static String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 79);

    private static final String METHOD_GET = HexDecryptUtils.decrypt(new byte[]{}, 139);
    private static final String METHOD_POST = HexDecryptUtils.decrypt(new byte[]{}, 207);
    private static final String USER_AGENT = HexDecryptUtils.decrypt(new byte[]{}, 114);
    private static final String CONTENT_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 203);
    private static final String ACCEPT_HEADER = HexDecryptUtils.decrypt(new byte[]{}, 154);
    private static final String CHARSET_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 6);

    public static final String KEY_SIGN = Base64DecryptUtils.decrypt(new byte[]{}, 138);
    public static final String KEY_TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 160);
    public static final String KEY_DEVICE = Base64DecryptUtils.decrypt(new byte[]{}, 212);
    public static final String KEY_APP = Base64DecryptUtils.decrypt(new byte[]{}, 86);
    public static final String KEY_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 65);

    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private HttpUtil() {
    }

    /**
     * bytes must be non-null because its length is read in the log line before the try block.
     * Every IOException inside the try, including a malformed URL, is caught and logged, so
     * callers get null rather than an exception.
     */
    public static String postBytes(String fullUrl, byte[] bytes) throws IOException {
        Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 14) + fullUrl
                + Base64DecryptUtils.decrypt(new byte[]{}, 1) + bytes.length);
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        InputStream is = null;

        try {
            URL url = new URL(fullUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 96));
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                    HexDecryptUtils.decrypt(new byte[]{}, 69));

            // The credentials array needs at least two entries; the one at index 1 is sent as a
            // header and also logged.
            String[] credentials = ConfigManager.getInstance().getCredentials();
            String app = credentials[1];
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 204), app);
            // The timestamp header is the current wall-clock time in milliseconds, written as a
            // decimal string.
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 136),
                    Long.toString(System.currentTimeMillis()));
            urlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                    NetworkUtils.getNetworkType(AppContext.getContext()).toString());

            urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 56),
                    AppContext.getClientInfo());
            urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 93),
                    Base64DecryptUtils.decrypt(new byte[]{}, 248));

            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 49) + app);
            // setDoOutput(true) above must come before this call, or HttpURLConnection refuses to
            // hand out an output stream.
            os = urlConnection.getOutputStream();

            os.write(bytes, 0, bytes.length);
            os.flush();

            // Reading the status completes the exchange. For error statuses the standard
            // getInputStream throws, so those responses end in the catch and return null.
            int responseCode = urlConnection.getResponseCode();
            is = urlConnection.getInputStream();
            byte[] respBytes = IoUtils.readBytes(is);
            Logger2.debug(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 91), fullUrl, responseCode));
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also leads to null.
            return new String(respBytes, HexDecryptUtils.decrypt(new byte[]{}, 254));
        } catch (IOException e) {
            Logger2.error(TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 30),
                    fullUrl, e.getMessage()));
        } finally {
            // This runs on success and on failure and closes the input, the output and then the
            // connection.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(urlConnection);
        }

        return null;
    }

    /**
     * Parameters are signed by default.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postForm(url, params, true);
    }

    /**
     * The decoded string only names the method. request compares it to choose between a URL query
     * and a written body.
     */
    public static String postForm(String url, Map<String, String> params, boolean signed)
            throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 202), url, params, signed);
    }

    /**
     * <p>检测某个url是否有效有效即可以进行正常的HTTP访问
     * 否则返回false
     * 【注】此方法是同步方法不能在主线程中调用。</p>
     *
     * @return 是否有效
     */
    public static boolean isReachable(String url) {
        // A null or empty URL counts as reachable without opening any connection.
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 214));
            return true;

        }
        HttpURLConnection urlConnection = null;
        String currentUrl = url;//需要进行检测的字符串
        int redirect = 0;//重定向的次数
        int responseCode = 0;

        try {
            // Each pass opens one connection with redirects off and classifies its status. Trace:
            // the first pass sees responseCode 0 and skips the redirect step. After a 302 the next
            // pass raises redirect to 1 and reads the target. After a third redirect, redirect
            // reaches 3 and the check returns true.
            while (true) {
                if (redirect >= MAX_REDIRECTS) {
                    Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 107));
                    return true;
                }
                if (responseCode / 100 == 3) {
                    //说明出现了重定向，处理重定向的URL
                    redirect++;
                    // The target header is read from the previous connection before it is
                    // replaced. If the header is absent, currentUrl becomes null, the URL
                    // constructor throws and the generic catch returns false.
                    currentUrl = urlConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 201));
                    Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 246) + currentUrl);

                }
                // The previous connection's URL is the context, so a relative redirect target
                // resolves against it. On the first pass the context is null, so the given url
                // must be absolute.
                URL checkURL = new URL(urlConnection == null ? null : urlConnection.getURL(), currentUrl);//这个构造器在输入为null会抛出异常
                urlConnection = (HttpURLConnection) checkURL.openConnection();
                // 设置不进行重定向
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 11));
                urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                responseCode = urlConnection.getResponseCode();
                Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 23) + currentUrl
                        + Base64DecryptUtils.decrypt(new byte[]{}, 73) + responseCode);
                // 5xx returns false, 3xx starts another pass, and every other code returns true.
                // For example, 404 and 200 both count as reachable, while 503 does not.
                if (responseCode / 100 == 5 || responseCode / 100 == 3) {
                    if (responseCode / 100 == 3) {
                        continue;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } catch (ProtocolException e) {
            // Only a ProtocolException whose message contains the decoded marker counts as
            // reachable; any other falls through to the final false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
                Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 41));
                return true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 163) + e.getMessage());
        } finally {
            try {
                // Only the connection from the last pass is closed here.
                IoUtils.closeQuietly(urlConnection);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static String get(String url) throws IOException {
        // With null params no query is built, so the URL is requested as given.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean signed)
            throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 19), url, params, signed);
    }

    /**
     * Returns the response text, or null after logging on any Exception. If method matches neither
     * comparison below, the connection keeps HttpURLConnection's default method.
     */
    private static String request(String method, String url, Map<String, String> params,
                                  boolean signed) {
        URL requestUrl = null;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        OutputStream os = null;
        String fullUrl = url;
        try {
            // Null params give a null query, so nothing is appended or written. An empty map gives
            // a non-null query: "" when unsigned, only the signature pair when signed.
            String query = (params == null ? null : buildQuery(params, signed));

            // When the query is non-null it is added after a decoded separator, even if it is
            // empty.
            if (HexDecryptUtils.decrypt(new byte[]{}, 0).equals(method) && query != null) {
                fullUrl = fullUrl + HexDecryptUtils.decrypt(new byte[]{}, 179) + query;
            }

            requestUrl = new URL(fullUrl);
            urlConnection = (HttpURLConnection) requestUrl.openConnection();

            urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
            urlConnection.setReadTimeout(READ_TIMEOUT);

            if (Base64DecryptUtils.decrypt(new byte[]{}, 23).equals(method)) {
                urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 192).equals(method) && query != null) {
                urlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                urlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 197),
                        HexDecryptUtils.decrypt(new byte[]{}, 195));
                urlConnection.setDoOutput(true);
                byte[] bs = query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 244));
                os = urlConnection.getOutputStream();

                os.write(bs, 0, bs.length);
                os.flush();
            }

            int responseCode = urlConnection.getResponseCode();

            is = urlConnection.getInputStream();
            byte[] respBytes = IoUtils.readBytes(is);
            // The log uses the URL as passed in, without any appended query.
            Logger2.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 51), url, responseCode));
            return new String(respBytes, Base64DecryptUtils.decrypt(new byte[]{}, 75));

        } catch (Exception e) {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 213), e);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(urlConnection);
        }
        return null;
    }

    /**
     * Builds encoded key=value pairs in map iteration order and skips null or empty keys. Example:
     * {a:"x y"} gives a=x+y, since URLEncoder turns spaces into '+'. On
     * UnsupportedEncodingException it logs and returns what was built so far.
     */
    private static String buildQuery(Map<String, String> params, boolean signed) {
        StringBuilder postData = new StringBuilder();

        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (TextUtils.isEmpty(e.getKey())) {
                    continue;
                }
                // The separator goes only between pairs, so the result never starts with one.
                if (postData.length() > 0) {
                    postData.append(HexDecryptUtils.decrypt(new byte[]{}, 139));
                }

                postData.append(URLEncoder.encode(e.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 94)));
                postData.append(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                // A null value is replaced with a decoded default before encoding.
                postData.append(URLEncoder.encode(e.getValue() == null
                                ? Base64DecryptUtils.decrypt(new byte[]{}, 71) : e.getValue(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 96)));
            }

            if (signed) {
                // The signature is computed over the raw, unencoded map, not over postData, so key
                // order and encoding do not change it.
                String signature = signParams(params);
                if (postData.length() > 0) {
                    postData.append(Base64DecryptUtils.decrypt(new byte[]{}, 72));
                }
                postData.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 128),
                        Base64DecryptUtils.decrypt(new byte[]{}, 70)));
                postData.append(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                postData.append(URLEncoder.encode(signature, HexDecryptUtils.decrypt(new byte[]{}, 93)));
            }
        } catch (UnsupportedEncodingException ex) {
            Logger2.error(TAG, HexDecryptUtils.decrypt(new byte[]{}, 35));
        }

        return postData.toString();
    }

    /**
     * For each non-empty key in sorted order, appends the key and then its value, adds a decoded
     * suffix and returns the hex digest. Example: {b:"2", a:"1"} digests "a1b2" plus the suffix. A
     * null value is appended as the text "null", and null params digest the suffix alone.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        if (params != null) {
            List<String> allKeys = new ArrayList<String>(params.keySet());
            // Natural String order is case-sensitive, so "B" sorts before "a".
            Collections.sort(allKeys);
            for (String key : allKeys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                stringBuilder.append(key);
                stringBuilder.append(params.get(key));
            }
        }
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 172));
        return DigestUtil.digestHex(stringBuilder.toString());
    }
}
