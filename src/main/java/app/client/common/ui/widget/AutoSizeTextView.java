/*
 * Draws a TextView whose text size is reduced until its measured width fits the width granted at
 * measure time, then clamped between a minimum and a maximum. onMeasure stores the available width
 * as the measured size minus the margin. onDraw reads that width, sums per-character widths
 * through measureTextWidth, rescales the size and applies it in pixels before drawing. Every
 * constructor ends in init, which sets pixel defaults from dp values and lets layout attributes
 * override them.
 */
package app.client.common.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.helper.DialogHelper;

import app.sdk.core.common.util.Logger2;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * These initial values are always replaced by init, which every constructor reaches.
     */
    public float minTextSize = 4;

    public float maxTextSize = 10;

    public float margin = 6;
    public int availableWidth;

    public AutoSizeTextView(Context context) {
        // The chained constructors each call init again, so a one-argument construction runs it
        // three times; each run resets to the same defaults and attribute values.
        this(context, null);
        init(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        int textWidth = measureTextWidth(getPaint(), getText().toString());
        // Width is taken to grow in proportion to size: with textWidth 200, textSize 40 and
        // availableWidth 150, scale is 5 and the new size is 30. When the text already fits, the
        // current size is kept and only clamped, so it is enlarged only up to the minimum.
        if (textWidth > availableWidth) {
            // 计算当前文本缩放比例
            float scale = textWidth / textSize;
            // 设置文本大小为可用宽度的比例
            textSize = availableWidth / scale;
        }
        // 限制文本大小在最小和最大值之间
        if (textSize < minTextSize) textSize = minTextSize;
        // Checked after the minimum, so if the minimum exceeds the maximum, the maximum wins.
        if (textSize > maxTextSize) textSize = maxTextSize;
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 227) + textSize);
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 206) + maxTextSize);
        // 设置文本大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The float result is truncated toward zero by the cast, e.g. 300 − 6.5 gives 293.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }

    public final void init(Context context, AttributeSet attrs) {
        // 设置默认值
        minTextSize = DialogHelper.dpToPx(context, 8f);
        maxTextSize = DialogHelper.dpToPx(context, 14f);
        margin = DialogHelper.dpToPx(context, 6f);
        if (attrs != null) {
            // Indexes passed to getDimension are positions in this array: 2 for the minimum, 1 for
            // the maximum and 0 for the margin; attributes that are absent keep the dp defaults.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{2130968847, 2130968848, 2130968849});
            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            margin = a.getDimension(0, margin);
            // The TypedArray must be recycled once reading is done and not used afterwards.
            a.recycle();
        }
    }

    /**
     * Returns 0 for null or empty text; otherwise each character width is rounded up before
     * summing, so widths 3.2 and 4.5 give 9, never less than the unrounded total.
     */
    public int measureTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}
