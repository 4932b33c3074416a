package adsdk.core.internal.impl.base.utils;

import android.graphics.Bitmap;

/**
 * Blurs a video frame for the background of the GH interstitial templates.
 */
public final class StackBlur {
    public static final int RADIUS = 8;

    // A box blur (horizontal, then vertical pass) of the frame; null stays null
    public static Bitmap processFrame(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        blur(pixels, pass, w, h, 1, w);
        blur(pass, pixels, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    // Averages each pixel with its RADIUS neighbours along lines of the given length and step
    public static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
