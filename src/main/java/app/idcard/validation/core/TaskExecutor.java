/*
 * Sends a registration (email, password, nickname, id number) as a JSON POST to serverUrl on a new
 * thread. It parses the JSON answer into a code, a message and an extra value, then posts the
 * callback to the main looper. Every failure, whether network or parsing, ends in the same
 * callback with code -1, so callers handle one path.
 */
package app.idcard.validation.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 账号注册：把注册信息提交给账号服务器，结果在主线程回调
 */
public class TaskExecutor {
    /** 账号服务器地址（设置项） */
    public static String serverUrl = "http://127.0.0.1:8080/account/register";

    private static final TaskExecutor instance = new TaskExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always called on the main thread; an answer with no code field also reads as -1.
     */
    public interface ReportCallback {
        /** code 0 为成功；message 为服务器的说明 */
        void onResult(int code, String message, int extra);
    }

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void submitRegistration(final String email, final String password, final String nickname,
                                   final String idNumber, final ReportCallback callback) {
        // Each call starts its own thread, so concurrent calls are neither queued nor ordered.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                int extra = 0;
                try {
                    JSONObject body = new JSONObject();
                    body.put("email", email);
                    body.put("password", password);
                    body.put("nickname", nickname);
                    body.put("idNumber", idNumber);
                    // An empty or non-JSON body throws here; for example, a 500 with no error
                    // stream yields "" and lands in the catch.
                    JSONObject answer = new JSONObject(post(body.toString()));
                    code = answer.optInt("code", -1);
                    message = answer.optString("message", "");
                    extra = answer.optInt("extra", 0);
                } catch (Exception e) {
                    code = -1;
                    // String.valueOf turns an exception that has no message into "null"; extra
                    // stays 0.
                    message = String.valueOf(e.getMessage());
                }
                final int resultCode = code;
                final String resultMessage = message;
                final int resultExtra = extra;
                // callback must not be null; it runs on the main looper, so it may touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(resultCode, resultMessage, resultExtra);
                    }
                });
            }
        }).start();
    }

    private static String post(String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting and reading each wait at most 10 seconds before throwing, which ends as
            // code -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Codes of 400 and above read the error stream, so the server's JSON explanation still
            // reaches the parser.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            // getErrorStream can return null, which leaves the body empty.
            while (in != null && (n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
