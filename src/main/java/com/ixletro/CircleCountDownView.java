/*
 * Draws a countdown as a filled circle, a clockwise progress ring that starts at the top, and a
 * text label. The constructor reads colors, stroke width, text and text size from XML attributes,
 * then builds the paints and a StaticLayout, which onMeasure also uses for wrap-content sizing.
 * startCountDown runs a CountDownTimer whose 50 ms ticks write the shared sweepAngle and text
 * fields and call invalidate, so onDraw repaints from them. The listener gets onStart before the
 * timer is created and onFinished once the ring is full. duration, set by setTimeLength and 5000
 * ms by default, is the divisor of every angle.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.sdk.core.common.util.Logger2;

/**
 * Circular countdown view: a filled background circle, a progress arc and the remaining seconds as text.
 */
public class CircleCountDownView extends View {
    private static final String TAG = CircleCountDownView.class.getSimpleName();

    private static final int DEFAULT_PROGRESS_COLOR = 0xff6adbfe;
    private static final int DEFAULT_BACKGROUND_COLOR = 0x50555555;
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;
    /**
     * Used in pixels when no attribute is given, the same unit getDimension returns for attribute
     * values.
     */
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final float DEFAULT_TEXT_SIZE = 50f;

    private String defaultText = "";
    private int progressColor;
    private int backgroundColor;
    private float strokeWidth;
    private String text;
    private int textColor;
    private float textSize;
    /**
     * Arc length in degrees, from 0 for an empty ring to 360 for a full one.
     */
    private float sweepAngle = 0;
    private long duration = 5000;

    /**
     * Keeps the running timer so a new start or cancelCountDown can stop it.
     */
    public CountDownTimer timer = null;

    private Paint circlePaint;
    private Paint progressPaint;

    private TextPaint textPaint;
    private StaticLayout textLayout;
    private CountdownListener listener;

    public interface CountdownListener {
        void onFinished();

        void onStart();
    }

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // background color, progress color, stroke width, text, text color, text size
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{2130968652, 2130968675, 2130968676, 2130969415, 2130969456, 2130969457});
        // The indices passed to these getters are positions in the attribute array above, so
        // reordering that array changes which value each field receives.
        backgroundColor = a.getColor(0, DEFAULT_BACKGROUND_COLOR);
        strokeWidth = a.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = a.getColor(1, DEFAULT_PROGRESS_COLOR);
        text = a.getString(3);
        // Without a text attribute, the empty default keeps measureText and StaticLayout from
        // receiving null.
        if (text == null) {
            text = defaultText;
        }
        textSize = a.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = a.getColor(4, DEFAULT_TEXT_COLOR);
        a.recycle();

        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // The layout is one line exactly as wide as the measured text, so an empty text gives a
        // zero-width layout; it is built once and is not rebuilt when text changes later.
        int w = (int) textPaint.measureText(text);
        textLayout = new StaticLayout(text, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The smaller side is the circle's diameter, so the circle fits a non-square view; integer
        // division means a 101 px width gives cx 50.
        int r = Math.min(width, height);
        float cx = width / 2;
        float cy = height / 2;

        canvas.drawCircle(cx, cy, r / 2, circlePaint);

        RectF rect;
        // The arc's square is centered on the longer axis and inset by half the stroke on each
        // side, because a stroke is drawn centered on its path and would otherwise be clipped at
        // the view edge.
        if (width > height) {
            rect = new RectF(width / 2 - r / 2 + strokeWidth / 2, 0 + strokeWidth / 2, width / 2 + r / 2 - strokeWidth / 2, height - strokeWidth / 2);
        } else {
            rect = new RectF(0 + strokeWidth / 2, height / 2 - r / 2 + strokeWidth / 2, width - strokeWidth / 2, height / 2 - strokeWidth / 2 + r / 2);
        }
        // -90 degrees is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(rect, -90, sweepAngle, false, progressPaint);
        // Adding half the text size and subtracting the descent sets the baseline so the glyphs
        // sit roughly centered on cy.
        canvas.drawText(text, cx, cy - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        // The layout, built from the constructor-time text, is drawn with its left edge at cx and
        // centered vertically on cy.
        canvas.translate(cx, cy - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int param;
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both AT_MOST and UNSPECIFIED fall back to the layout size, so an AT_MOST limit is not
        // applied.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            param = textLayout.getWidth();
        } else {
            param = widthSpecSize;
        }
        int param1;
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            param1 = textLayout.getHeight();
        } else {
            param1 = heightSpecSize;
        }
        setMeasuredDimension(param, param1);
    }

    public void setCountDownTimerListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * 设置末尾文本
     */
    public void setEndText(String str) {
        this.text = str;
        // When the new text equals a decoded string, the text size drops to 35 px; nothing
        // restores it, so later draws keep that size.
        if(textPaint != null && !TextUtils.isEmpty(str) && str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 165))) {
            textPaint.setTextSize(35F);
        }
        this.invalidate();
    }

    /**
     * Whole seconds rounded down, so 4999 ms shows "4"; the timer is neither started nor
     * restarted.
     */
    public void setTimeLength(long len) {
        this.duration = len;
        this.text = String.valueOf(len / 1000);
        this.invalidate();
    }

    public void startCountDown(long remain) {
        if (listener != null) {
            listener.onStart();
        }
        // Stopping the old timer keeps two timers from writing sweepAngle and text at once.
        if(timer != null) {
            timer.cancel();
        }
        if (remain > 0) {
            // For example, with duration 5000 and remain 2000 the sweep is 3000/5000*360 = 216
            // degrees and the label is "2".
            sweepAngle = (float) (duration - remain) / duration * 360f;
            this.text = String.valueOf(remain / 1000);
            // The decoded replacement label takes the place of a matching seconds string only
            // while at least 50 ms remain.
            if(text.equals(HexDecryptUtils.decrypt(new byte[]{}, 54)) && remain / 50 > 0) {
                this.text = Base64DecryptUtils.decrypt(new byte[]{}, 152);
            }
            this.invalidate();
        } else {
            sweepAngle = 0;
            // When remain is zero or negative the ring is reset, so the timer below runs the whole
            // duration.
            remain = 0;
        }
        Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 230) + duration + Base64DecryptUtils.decrypt(new byte[]{}, 212) + remain);
        // The timer runs for duration minus remain and ticks every 50 ms.
        timer = new CountDownTimer(duration - remain, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, with duration 5000 and 1000 ms left the sweep is 4000/5000*360 =
                // 288 degrees.
                sweepAngle = (float) (duration - millisUntilFinished) / duration * 360f;
                text = String.valueOf(millisUntilFinished / 1000);
                if(text.equals(Base64DecryptUtils.decrypt(new byte[]{}, 254)) && millisUntilFinished / 50 > 0) {
                    text = Base64DecryptUtils.decrypt(new byte[]{}, 13);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // Set to a full ring here because the last onTick arrives while some time is still
                // left.
                sweepAngle = 360f;
                invalidate();
                if(listener != null) {
                    listener.onFinished();
                }
            }
        }.start();
    }
    /**
     * Only the timer stops: sweepAngle and text keep their last values, and onFinished is not
     * called.
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
