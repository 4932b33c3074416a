/*
 * Formats messages and writes them to android.util.Log, gated by the static logLevel. Errors and
 * exceptions log at level 0 and above; debug output needs level 3 or higher. buildMessage turns
 * logTag, the caller's message and a thread label into the string used as the Log tag, and
 * logChunked splits the text into 3000-character pieces. logException writes a single Log.e, with
 * IP addresses in the stack trace masked.
 */
package app.download.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Logger2 {
  /**
   * The default 1 keeps error output and suppresses debug output. Any negative value silences
   * everything.
   */
  public static int logLevel = 1;
  public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 41);
  public static long mainThreadId;

  static {
    // Captured once at class load so buildMessage can detect the main thread by comparing ids.
    mainThreadId = Looper.getMainLooper().getThread().getId();
  }

  public static String buildMessage(String message) {
    // The main thread gets a fixed label. Other threads use their name, or their numeric id if the
    // name is empty.
    String threadName = mainThreadId == Thread.currentThread().getId() ? HexDecryptUtils.decrypt(new byte[]{}, 204) : (TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName());
    StringBuilder builder = new StringBuilder();
    builder.append(logTag);
    builder.append(HexDecryptUtils.decrypt(new byte[]{}, 141)).append(message).append(Base64DecryptUtils.decrypt(new byte[]{}, 7));
    String methodName = null;
    String className = null;
    if (!TextUtils.isEmpty(methodName)) {
      builder.append(methodName).append(HexDecryptUtils.decrypt(new byte[]{}, 106));
    }

    if (!TextUtils.isEmpty(className)) {
      builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 20)).append(className).append(HexDecryptUtils.decrypt(new byte[]{}, 42)).append(Base64DecryptUtils.decrypt(new byte[]{}, 161));
    }

    builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 242)).append(threadName).append(Base64DecryptUtils.decrypt(new byte[]{}, 241));
    return builder.toString();
  }

  // Logs the message in chunks of 3000 characters at the given level (0=e, 1=w, 2=i, 3=d, 4=v)
  public static void logChunked(String tag, String message, int logMethod) {
    if (TextUtils.isEmpty(message)) {
      return;
    }

    int length = message.length();
    // Ceiling division. For length 6500, (6500+2999)/3000 = 3 chunks: 0–3000, 3000–6000 and
    // 6000–6500. The loop's extra pass at i = 3 has start 9000 ≥ end 6500 and breaks.
    int chunkCount = (length + 3000 - 1) / 3000;

    for(int i = 0; i <= chunkCount; ++i) {
      int start = i * 3000;
      int end = Math.min(length, start + 3000);
      if (start >= end) {
        break;
      }

      String chunk = message.substring(start, end);
      // A logMethod outside 0–4 drops the chunk without output.
      switch (logMethod) {
        case 0:
          Log.e(tag, chunk);
          break;
        case 1:
          Log.w(tag, chunk);
          break;
        case 2:
          Log.i(tag, chunk);
          break;
        case 3:
          Log.d(tag, chunk);
          break;
        case 4:
          Log.v(tag, chunk);
          break;
        default:
          break;
      }
    }
  }

  public static void logDebug(String message, String message2) {
    if (logLevel >= 3) {
      String fullMessage = buildMessage(message);
      // The built string becomes the Log tag and message2 becomes the chunked text.
      logChunked(fullMessage, message2, 3);
    }

  }

  public static void logException(String message, String message2, Throwable tr) {
    if (logLevel >= 0) {
      message = buildMessage(message);
      // Mask IP addresses in the stack trace
      String stckTrace = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(tr)).replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 248));
      // Written in one Log.e call rather than through logChunked, with a fixed separator between
      // message2 and the masked trace.
      Log.e(message, message2 + HexDecryptUtils.decrypt(new byte[]{}, 93) + stckTrace);
    }

  }

  public static void logDebugValues(String message, Object... args) {
    // The level is checked before building, so toString is not called when debug is off. Null args
    // are skipped and the rest are joined with no separator, so ("a", null, 5) gives "a5".
    if (logLevel >= 3) {
      StringBuilder builder = new StringBuilder();
      Object[] arr = args;
      int arrLen = args.length;

      for(int i = 0; i < arrLen; ++i) {
        Object item = arr[i];
        if (item != null) {
          builder.append(item.toString());
        }
      }

      String message2 = builder.toString();
      logDebug(message, message2);
    }

  }

  public static void logErrorMessage(String message, String message2) {
    if (logLevel >= 0) {
      message = buildMessage(message);
      // Logs at error level, split into chunks like debug output.
      logChunked(message, message2, 0);
    }
  }
}
