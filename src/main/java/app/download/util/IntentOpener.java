/*
 * Opens URLs and intents for the app. openUrl sends each URL down one of three paths: two fixed
 * prefixes go to WebViewActivity with fullscreen and orientation extras; URLs passing
 * hasFixedPackagePrefix go to one fixed package; anything else is parsed as an intent URI,
 * cleaned, and handed to startIntent. startIntent picks one handling app from PackageManager for
 * an intent that names no package, pins the intent to it, and retries with the unmodified intent
 * if that launch fails. The Context comes from ContextHolder, and launch failures are logged
 * through Logger2 and returned as false.
 */
package app.download.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentOpener {
  /**
   * Returns true once either the resolved copy or the original intent starts. Returns false if the
   * context or intent is null or both launches throw.
   */
  public static boolean startIntent(Intent intent) {
    Context context = ContextHolder.getContext();
    if (context != null && intent != null) {
      boolean started = false;
      // Only intents with no package get a chosen target. With a package already set, started
      // stays false and the original intent is launched directly below.
      if (TextUtils.isEmpty(intent.getPackage())) {
        // Works on a copy so the caller's intent stays untouched for the fallback launch.
        Intent resolvedIntent = new Intent(intent);
        if (resolvedIntent.getScheme() != null) {
          PackageManager packageManager = context.getPackageManager();
          // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the host matching below reads.
          List<ResolveInfo> appList = packageManager.queryIntentActivities(resolvedIntent, PackageManager.GET_RESOLVED_FILTER);
          ResolveInfo bestApp = null;
          if (appList != null) {
            // One match is used directly. An empty list leaves bestApp null, so the copy is
            // launched without a package and the system resolves it.
            if (appList.size() == 1) {
              bestApp = (ResolveInfo)appList.get(0);
            } else if (appList.size() > 1) {
              // Sorting by display label makes the get(0) fallback predictable: the entry whose
              // label sorts first.
              Collections.sort(appList, new ResolveInfo.DisplayNameComparator(packageManager));
              ResolveInfo fallbackApp = null;
              ResolveInfo standardApp = null;
              Iterator iterator = appList.iterator();

              while(iterator.hasNext()) {
                ResolveInfo app = (ResolveInfo)iterator.next();
                // If one of the two fixed packages has several matching activities, the last one
                // in sorted order is kept.
                if (TextUtils.equals(app.activityInfo.packageName, HexDecryptUtils.decrypt(new byte[]{}, 61))) {
                  fallbackApp = app;
                } else if (TextUtils.equals(app.activityInfo.packageName, Base64DecryptUtils.decrypt(new byte[]{}, 89))) {
                  standardApp = app;
                }
              }

              // Priority is the standardApp package, then the first app whose filter names the
              // data's host, then fallbackApp, then the first sorted entry.
              if (standardApp != null) {
                bestApp = standardApp;
              } else {
                // Prefer an app whose resolved filter declares the intent's host
                for (ResolveInfo app : appList) {
                  Uri data = resolvedIntent.getData();
                  boolean result = false;
                  // For data with host "a.b", an app whose filter has an authority entry with host
                  // "a.b" is chosen, and the scan stops at the first such app in label order.
                  if (data != null && app.filter.hasDataAuthority(data)) {
                    Iterator<IntentFilter.AuthorityEntry> authorities = app.filter.authoritiesIterator();
                    while (authorities != null && authorities.hasNext()) {
                      if (TextUtils.equals(authorities.next().getHost(), data.getHost())) {
                        result = true;
                        break;
                      }
                    }
                  }
                  if (result) {
                    bestApp = app;
                    break;
                  }
                }

                if (bestApp == null) {
                  if (fallbackApp == null) {
                    bestApp = (ResolveInfo)appList.get(0);
                  } else {
                    bestApp = fallbackApp;
                  }
                }
              }
            }
          }

          if (bestApp != null) {
            // Pins only the package, not an activity, so the system may still choose among that
            // package's matching activities.
            resolvedIntent.setPackage(bestApp.activityInfo.packageName);
          }
        }

        // Runs even when no package was chosen, for example when the scheme is null or nothing
        // matched.
        try {
          context.startActivity(resolvedIntent);
          started = true;
        } catch (Exception e) {
          Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 157), e);
        }
      }

      // started is false when the intent already had a package, or when launching the copy threw.
      if (started) {
        return started;
      } else {
        // Fall back to the original, unmodified intent
        try {
          context.startActivity(intent);
          return true;
        } catch (Exception e) {
          Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
          return false;
        }
      }
    } else {
      Logger2.logErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 204));
      return false;
    }
  }

  /**
   * Returns true only for a scheme equal to one fixed string and a non-empty host ending in one of
   * three fixed suffixes. Parse or other errors are logged and give false.
   */
  public static boolean isTrustedUrl(String url) {
    try {
      Uri uri = Uri.parse(url);
      if (TextUtils.equals(uri.getScheme(), Base64DecryptUtils.decrypt(new byte[]{}, 5))) {
        String host = uri.getHost();
        if (!TextUtils.isEmpty(host)) {
          if (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 240)) || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 129)) || host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 183), e);
    }

    return false;
  }

  public static boolean openUrl(String url, boolean FLAG_WEBVIEW_FULLSCREEN, int orientation) {
    // Checks the field directly because ContextHolder.getContext would throw rather than return
    // null.
    if (ContextHolder.appContext == null) {
      Logger2.logErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 34));
      return false;
    } else if (TextUtils.isEmpty(url)) {
      Logger2.logErrorMessage(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 198));
      return false;
    } else {
      String tag = Base64DecryptUtils.decrypt(new byte[]{}, 165);

      try {
        // Logs the URL, then the fullscreen flag and orientation joined by a fixed separator.
        Logger2.logDebugValues(tag, Base64DecryptUtils.decrypt(new byte[]{}, 136), url, HexDecryptUtils.decrypt(new byte[]{}, 40), FLAG_WEBVIEW_FULLSCREEN + HexDecryptUtils.decrypt(new byte[]{}, 182) + orientation);
        boolean needWebView = !TextUtils.isEmpty(url) && (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 116)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 211)));
        if (needWebView) {
          Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 100));
          boolean success = true;

          try {
            Context context = ContextHolder.getContext();
            Intent intent = new Intent(context, WebViewActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed when starting an
            // activity from a non-Activity Context.
            intent.setFlags(268435456);
            Bundle bundle = new Bundle();
            // The URL, the fullscreen flag and the orientation reach WebViewActivity as extras
            // under fixed keys.
            bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 133), url);
            bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 44), FLAG_WEBVIEW_FULLSCREEN);
            bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 31), orientation);
            intent.putExtras(bundle);
            context.startActivity(intent);
          } catch (Exception e) {
            Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 14), e);
            success = false;
          }

          // False only if building or starting the activity threw.
          return success;
        } else {
          if (hasFixedPackagePrefix(url)) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[] {87, 106, 116, 86, 77, 86, 103, 50, 85, 81, 70, 103, 66, 50, 73, 51, 81, 121, 112, 71, 78, 81, 61, 61, 10}, 22), HexDecryptUtils.decrypt(new byte[]{}, 204));
            Context context = ContextHolder.getContext();
            if (!TextUtils.isEmpty(url) && hasFixedPackagePrefix(url)) {
              try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 180));
                intent.addFlags(268435456);
                // 8388608 is FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS and 134217728 is
                // FLAG_ACTIVITY_MULTIPLE_TASK, added to NEW_TASK.
                intent.addFlags(8388608);
                intent.addFlags(134217728);
                context.startActivity(intent);
                return true;
              } catch (Exception e) {
                Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 227), e);
              }
            }

            // Reached only when the launch above threw.
            return false;
          } else {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[] {54, 89, 106, 109, 103, 117, 117, 70, 52, 114, 76, 84, 116, 78, 71, 69, 56, 74, 110, 49, 104, 103, 61, 61, 10}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 174));
            Intent intent = null;

            if (!TextUtils.isEmpty(url)) {
              try {
                // With flags 0, parseUri accepts both intent: URIs and plain URIs. A malformed
                // string is logged, leaves intent null, and the method returns false.
                intent = Intent.parseUri(url, 0);
              } catch (Exception e) {
                Logger2.logException(HexDecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 221), e);
              }
            }

            if (intent != null) {
              // Clearing component and selector leaves the target to resolution in startIntent
              // rather than to names inside the URI. Masking the flags strips all four
              // URI-permission grant flags.
              intent.setComponent(null);
              intent.setSelector(null);
              intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
              intent.addFlags(268435456);
              return startIntent(intent);
            }

            return false;
          }
        }
      } catch (Exception e) {
        // Catches anything the branches above do not, returning false.
        Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 128), e);
        return false;
      }
    }
  }

  /**
   * Plain prefix test against two fixed strings. A null url throws NullPointerException, so
   * openUrl calls this only after its empty check.
   */
  public static boolean hasFixedPackagePrefix(String url) {
    return url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 233)) || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 65));
  }
}
