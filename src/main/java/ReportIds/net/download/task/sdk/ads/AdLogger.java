/*
 * Provides static, leveled logging over android.util.Log, gated by one shared threshold in
 * logLevel. Each public level method checks the threshold, builds a tag from the prefix, the
 * caller's tag, the optional extra and user tags and the calling thread's label, then either
 * splits the message through printChunked or, when a Throwable is given, writes a single entry
 * with the stack trace appended and IP addresses masked. The varargs variants join their non-null
 * arguments and delegate to the String form, which checks the level again. setDebug switches
 * between the default threshold, which passes only error and warning, and one high enough to pass
 * every level.
 */
package ReportIds.net.download.task.sdk.ads;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;

/**
 * 逻辑日志工具
 * 日志级别：0 = error，1 = warn，2 = info，3 = debug
 */
public class AdLogger {
   /**
    * A call at level n prints only when logLevel >= n, so the default 1 lets e and w through and
    * drops i, d and v.
    */
   public static int logLevel = 1;
   /**
    * Captured once when the class loads; buildTag compares the current thread's id against it to
    * pick the main-thread label.
    */
   public static long mainThreadId = Looper.getMainLooper().getThread().getId();
   public static String logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 78);
   /**
    * Volatile so a tag set on one thread is seen by buildTag on other threads; it is appended only
    * when non-empty.
    */
   public static volatile String userTag;
   public static String extraTag;

   /**
    * Emergency logger
    */
   public static void e(String tag, String message) {
      // Holds for any non-negative threshold, so errors print unless logLevel is set below zero.
      if (logLevel >= 0) {
         printChunked(buildTag(tag), message, 0);
      }
   }

   /**
    * Emergency logger
    */
   public static void e(String tag, String message, Throwable throwable) {
      if (logLevel >= 0) {
         // Throwable variants skip printChunked, so the message and stack trace go out as one Log
         // call, not in 3000-character pieces.
         Log.e(buildTag(tag), buildMessage(message, throwable));
      }
   }

   /**
    * Debug log
    */
   public static void d(String tag, Object... extra) {
      // A null varargs array logs nothing; null elements are skipped and no separator is added, so
      // d("T", "a", null, 1) logs "a1".
      if (logLevel >= 3 && null != extra) {
         StringBuilder value = new StringBuilder();
         for (Object o : extra) {
            if (o != null) {
               value.append(o.toString());
            }
         }
         // The argument is a String, so this resolves to the two-String overload, which checks the
         // level again and splits the text.
         d(tag, value.toString());
      }
   }

   /**
    * General log function logger
    */
   public static void d(String tag, String message) {
      if (logLevel >= 3) {
         printChunked(buildTag(tag), message, 3);
      }
   }

   /**
    * General log function logger
    */
   public static void d(String tag, String message, Throwable throwable) {
      if (logLevel >= 3) {
         Log.d(buildTag(tag), buildMessage(message, throwable));
      }
   }

   /**
    * Verbose log
    */
   public static void v(String tag, String message) {
      // Needs level 4, one above debug, so verbose output appears only after setDebug(true) or a
      // direct assignment of 4 or more.
      if (logLevel >= 4) {
         printChunked(buildTag(tag), message, 4);
      }
   }

   /**
    * General log function Logger (alternative)
    */
   public static void i(String tag, Object... extra) {
      if (logLevel >= 2 && null != extra) {
         StringBuilder value = new StringBuilder();
         for (Object o : extra) {
            if (o != null) {
               value.append(o.toString());
            }
         }
         // Same joining rule as the debug varargs form; this resolves to the two-String info
         // overload.
         i(tag, value.toString());
      }
   }

   /**
    * General log function Logger (alternative)
    */
   public static void i(String tag, String message) {
      if (logLevel >= 2) {
         printChunked(buildTag(tag), message, 2);
      }

   }

   /**
    * General log function Logger (alternative)
    */
   public static void i(String tag, String message, Throwable throwable) {
      if (logLevel >= 2) {
         Log.i(buildTag(tag), buildMessage(message, throwable));
      }
   }

   /**
    * Returns the message, a separator, then the throwable's stack trace text with each IPv4 match
    * replaced; a null message becomes the text "null" through string concatenation.
    */
   public static String buildMessage(String message, Throwable throwable) {
      // 堆栈信息中的 IP 地址会被替换掉
      Matcher matcher = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(throwable));
      return message + HexDecryptUtils.decrypt(new byte[]{}, 192) + matcher.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 124));
   }

   public static void setDebug(boolean isDebug) {
      // 1000 is above every level used here, the highest being 4, so all output passes; false
      // resets to 1 rather than to any earlier value.
      logLevel = isDebug ? 1000 : 1;
   }

   // 按 3000 字符分段输出，level：0 = e，1 = w，2 = i，3 = d，4 = v，其他值不输出
   public static void printChunked(String tag, String msg, int level) {
      // TextUtils.isEmpty also covers null, so a null or empty message logs nothing.
      if (TextUtils.isEmpty(msg)) return;
      int MAX = 3000;
      int len = msg.length();
      // For 6500 characters i runs 0 to 2, giving [0,3000), [3000,6000) and [6000,6500); for
      // exactly 6000 the third pass has start = end = 6000.
      for (int i = 0; i <= len / MAX; i++) {
         int start = i * MAX;
         int end = Math.min(len, (i + 1) * MAX);
         // Skips the empty piece left when the length is an exact multiple of 3000.
         if (start < end) {
            String part = msg.substring(start, end);
            switch (level) {
               case 1:
                  Log.w(tag, part);
                  break;
               case 0:
                  Log.e(tag, part);
                  break;
               case 3:
                  Log.d(tag, part);
                  break;
               case 4:
                  Log.v(tag, part);
                  break;
               case 2:
                  Log.i(tag, part);
                  break;
               // An unknown level writes nothing, though the loop still cuts every piece.
               default:
                  break;
            }
         }
      }
   }

   /**
    * Warning level log function logger
    */
   public static void w(String tag, String message) {
      if (logLevel >= 1) {
         printChunked(buildTag(tag), message, 1);
      }
   }

   /**
    * Warning level log function logger
    */
   public static void w(String tag, String message, Throwable throwable) {
      if (logLevel >= 1) {
         Log.w(buildTag(tag), buildMessage(message, throwable));
      }
   }

   public static String buildTag(String tag) {
      // The main thread gets a fixed label; any other thread gets its name, or its numeric id when
      // the name is empty.
      String threadName = mainThreadId == Thread.currentThread().getId() ? Base64DecryptUtils.decrypt(new byte[]{}, 250) : TextUtils.isEmpty(Thread.currentThread().getName()) ? String.valueOf(Thread.currentThread().getId()) : Thread.currentThread().getName();
      StringBuilder sb = new StringBuilder();
      sb
            .append(logPrefix)
            .append(HexDecryptUtils.decrypt(new byte[]{}, 30))
            .append(tag)
            .append(HexDecryptUtils.decrypt(new byte[]{}, 103));
      // The extra tag and its trailing separator are added only when the extra tag is non-empty.
      if (!TextUtils.isEmpty(extraTag)) {
         sb.append(extraTag)
                  .append(HexDecryptUtils.decrypt(new byte[]{}, 89));
      }
      if (!TextUtils.isEmpty(userTag)) {
         sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 85)).append(userTag)
               .append(Base64DecryptUtils.decrypt(new byte[]{}, 116))
               .append(Base64DecryptUtils.decrypt(new byte[]{}, 138));
      }
      // The thread label always goes last, after any optional tags.
      sb.append(HexDecryptUtils.decrypt(new byte[]{}, 218))
            .append(threadName)
            .append(HexDecryptUtils.decrypt(new byte[]{}, 21));
      return sb.toString();
   }

}
