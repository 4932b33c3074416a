/*
 * Keeps a frame at a fixed width-to-height ratio by rewriting one measure spec before the normal
 * FrameLayout measurement runs. Both setters store their value and request a new layout, so the
 * next onMeasure pass uses it.
 */
package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a native ad's image or video, kept at a width/height ratio (0: none): in portrait
 * (orientation 1) the height follows the width, in landscape (0) the width follows the height.
 */
public class MediaLayout extends FrameLayout {

    private float ratio;
    /**
     * Starts at 1, so a new layout follows the height-from-width rule until setScreenOrientation
     * is called.
     */
    private int screenOrientation = 1;

    public MediaLayout(Context context) {
        super(context);
    }

    public MediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // Only orientation 0 takes the width from the height, and only when the parent gave a
            // bounded height: height 300 with ratio 1.5 forces width 450. Any other orientation
            // takes the height from the width: width 720 with ratio 1.6 forces height 450. Casting
            // to int drops any fraction. With an UNSPECIFIED spec, or a ratio of zero or less,
            // both specs pass through unchanged.
            if (screenOrientation == 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            } else if (screenOrientation != 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
