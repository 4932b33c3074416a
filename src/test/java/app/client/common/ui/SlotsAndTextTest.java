/*
 * Robolectric tests, with native graphics so text is really measured, of two UI helpers: numbered
 * byte and int slots in EmptyHolder that read back what was saved, and AutoSizeTextView, whose
 * text size after a full layout and draw is compared against dp values converted by DialogHelper.
 */
package app.client.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.client.common.ui.storage.EmptyHolder.EmptyHolder;
import app.client.common.ui.widget.AutoSizeTextView;
import app.helper.DialogHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlotsAndTextTest {

    @Test
    public void slotBytesComeBackAsStored() {
        // Covers the byte edges 0 and 127 and the negative values 0x80 (-128) and 0xff (-1), so
        // sign handling shows in the round trip.
        byte[] data = {0, 1, 127, (byte) 0x80, (byte) 0xff};
        EmptyHolder.saveBytes(19, data);
        assertArrayEquals(data, EmptyHolder.loadBytes(19));
        // Slot 23 is never written in this test and is expected to come back as an empty array
        // rather than null.
        assertEquals(0, EmptyHolder.loadBytes(23).length);
        EmptyHolder.saveInt(12, 5);
        assertEquals(5, EmptyHolder.loadInt(12));
    }

    @Test
    public void textShrinksToItsWidthWithinTheMinimumAndMaximum() {
        Application app = RuntimeEnvironment.getApplication();
        AutoSizeTextView view = new AutoSizeTextView(app);
        view.setText("a long title that cannot fit in a hundred pixels");
        // At 100 px wide the long title is expected to end at the 8 dp lower bound.
        draw(view, 100);
        assertEquals(DialogHelper.dpToPx(app, 8f), view.getTextSize(), 0.01f);

        AutoSizeTextView big = new AutoSizeTextView(app);
        big.setText("ok");
        // Starts at 40 px, yet at 600 px wide "ok" is expected to settle at 14 dp, so the size is
        // capped even when the text would fit larger.
        big.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        draw(big, 600);
        assertEquals(DialogHelper.dpToPx(app, 14f), big.getTextSize(), 0.01f);
    }

    /**
     * Measures with exact specs, lays out, and draws into a bitmap of the given width by 100 px;
     * the text size is only checked after this full pass.
     */
    private static void draw(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
        view.draw(new Canvas(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888)));
    }
}
