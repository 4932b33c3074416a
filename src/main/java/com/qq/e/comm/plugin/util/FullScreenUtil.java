/*
 * Saves and restores an activity's screen state and its video player's mute state as a bit mask.
 * getWindowFlags packs muted (4) or unmuted (8), action bar shown (1) or hidden (2), and the
 * fullscreen window flag set (0x20) or clear (0x10). setWindowFlags applies those bits back in the
 * same groups. enterFullScreen unmutes the player, hides the action bar and sets the fullscreen
 * flag. getActivity unwraps ContextWrapper chains so all of these work from wrapped contexts.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.video.VideoPlayer;
import com.qq.e.comm.plugin.video.VideoPlayerHolder;

public class FullScreenUtil {

    /**
     * 获取当前视频播放状态及屏幕状态
     * 
     * @see #setWindowFlags(android.content.Context, int)
     */
    @TargetApi(11)
    public static int getWindowFlags(Context context) {
        int flags = 0;
        VideoPlayerHolder playerHolder = VideoPlayerHolder.get(context);
        if (playerHolder != null) {
            // Mute bits are set only when a player holder exists, so a mask with neither 4 nor 8
            // means there was no holder.
            flags = isPlayerMuted(playerHolder) ? 4 : 8;
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                flags |= actionBar.isShowing() ? 1 : 2;
            }
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            if (attr != null) {
                // 0x400 is FLAG_FULLSCREEN (1024). For example, a muted player with a visible
                // action bar in a fullscreen window gives 4|1|0x20 = 0x25.
                flags |= ((attr.flags & 0x400) > 0) ? 0x20 : 0x10;
            }
        }
        return flags;
    }

    /**
     * 恢复当前播放器的状态
     * 
     * @see #getWindowFlags(android.content.Context)
     * @param flags 标志位
     */
    @TargetApi(11)
    public static void setWindowFlags(Context context, int flags) {
        VideoPlayerHolder playerHolder = VideoPlayerHolder.get(context);
        if (playerHolder != null) {
            // If both 4 and 8 are set, muted wins. If neither is set, the player is left as is.
            if ((flags & 4) > 0) {
                applyMuteState(playerHolder, true);
            } else if ((flags & 8) > 0) {
                applyMuteState(playerHolder, false);
            }
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                // Hide is checked before show, so it wins if both bits are set.
                if ((flags & 2) > 0) {
                    actionBar.hide();
                } else if ((flags & 1) > 0) {
                    actionBar.show();
                }

            }
            // Clearing (0x10) is checked before setting (0x20), so 0x10 wins if both are set.
            if ((flags & 0x10) > 0) {
                activity.getWindow().clearFlags(1024);
            } else if ((flags & 0x20) > 0) {
                activity.getWindow().addFlags(1024);
            }
        }

    }

    public static void applyMuteState(VideoPlayerHolder playerHolder, boolean muted) {
        VideoPlayer player = playerHolder.getPlayer();
        if (player != null) {
            // Auto-mute is turned off every time a state is applied, including on restore.
            player.setAutoMute(false);
            if (muted) {
                player.mute();
            } else {
                player.unmute();
            }
        }
    }

    public static boolean isIcsOrAbove() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isPlayerMuted(VideoPlayerHolder playerHolder) {
        VideoPlayer player = playerHolder.getPlayer();
        // A holder without a player counts as unmuted, so getWindowFlags records bit 8.
        if (player == null) {
            return false;
        } else {
            return player.isMuted();
        }
    }

    /**
     * 进入全屏时调用此方法
     */
    @TargetApi(11)
    public static void enterFullScreen(Context context) {
        VideoPlayerHolder playerHolder = VideoPlayerHolder.get(context);
        if (playerHolder != null) {
            applyMuteState(playerHolder, false);
        }
        Activity act = getActivity(context);
        if (act != null) {
            ActionBar actionBar = act.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // The mask equals the value, so only the fullscreen bit changes and other window flags
            // stay as they were.
            act.getWindow().setFlags(1024, 1024);
        }
    }

    /**
     * 判断指定类能否加载且系统版本不低于14
     */
    public static boolean isWebViewFeatureSupported() {
        String className = HexDecryptUtils.decrypt(new byte[] {}, 91);
        boolean classExists = true;
        try {
            // Only ClassNotFoundException is caught, so other errors from loading or initializing
            // the class propagate.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            classExists = false;
        }
        return (Build.VERSION.SDK_INT >= 14) && classExists;
    }

    public static Activity getActivity(Context context) {
        // Walks getBaseContext until an Activity is found. Returns null for a null context or for
        // a chain that ends without one, such as an application context.
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * 判断指定类能否加载且系统版本不低于14
     */
    public static boolean isAudioFeatureSupported() {
        // Same check as isWebViewFeatureSupported, with a different class name.
        String className = Base64DecryptUtils.decrypt(new byte[] {}, 45);
        boolean classExists = true;
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            classExists = false;
        }
        return (Build.VERSION.SDK_INT >= 14) && classExists;
    }

}
