/*
 * Renders a RoundImageView with a 20px radius and a solid red drawable into a 100 by 100 bitmap
 * and samples pixels to prove the corners are clipped. The centre and the middle of the top edge
 * stay red, while the corner pixel is left transparent.
 */
package com.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundImageViewTest {

    @Test
    public void drawsTheImageWithRoundedCorners() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.radius, "20px").build();
        RoundImageView view = new RoundImageView(RuntimeEnvironment.getApplication(), attrs);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        // At x = 50 the top edge lies between the two 20px corner arcs, so even row 1 is inside
        // the rounded shape.
        assertEquals(Color.RED, bitmap.getPixel(50, 1));
        // Pixel (1, 1) is about 26.9 px from the corner arc's centre at (20, 20), beyond the 20px
        // radius, so nothing is drawn there.
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)));
    }
}
