/*
 * ImageView that draws its drawable clipped to a rounded rectangle. The corner radius comes from
 * the radius attribute or from setRadius. On each draw the drawable becomes a bitmap, which is
 * wrapped in a clamped BitmapShader. The shader is scaled so the bitmap covers the whole view, and
 * the view rectangle is then painted with that shader. The shared Matrix and Paint are reused
 * across draws, while the shader is rebuilt every time.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    private BitmapShader shader;
    /**
     * The default of 10 is overwritten in the three-argument constructor, which every constructor
     * reaches, so the real default is 0 when the attribute is absent.
     */
    private int radius = 10;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // On API levels below 18 the view falls back to software rendering for its shader-based
        // drawing.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.radius});
        radius = typedArray.getDimensionPixelOffset(0, 0);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a plain colour, get the view's current size
        // instead.
        int intrinsicWidth = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return createBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // Negative radii, for example from setRadius(-5), are clamped to 0 so square corners are
        // drawn.
        if (radius < 0) {
            radius = 0;
        }
        Bitmap drawableToBitmap = drawableToBitmap(getDrawable());
        shader = new BitmapShader(drawableToBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float f = 1.0f;
        // Scale the bitmap so that it covers the whole view
        if (!(drawableToBitmap.getWidth() == getWidth() && drawableToBitmap.getHeight() == getHeight())) {
            // The larger of the width and height ratios is kept, so the bitmap covers the view.
            // For a 200x100 view and a 100x100 bitmap the ratios are 2 and 1, so the scale is 2
            // and the 200x200 result is cut at the bottom, since the shader is anchored at the
            // top-left.
            float f2 = (1.0f * ((float) getWidth())) / ((float) drawableToBitmap.getWidth());
            float height = (1.0f * ((float) getHeight())) / ((float) drawableToBitmap.getHeight());
            if (f2 <= height) {
                f2 = height;
            }
            f = f2;
        }
        matrix.setScale(f, f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        RectF rectF = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        int i = radius;
        canvas.drawRoundRect(rectF, (float) i, (float) i, paint);
    }

    /**
     * The new value is used, and clamped if negative, on the next onDraw.
     */
    public void setRadius(int i) {
        this.radius = i;
    }
}
