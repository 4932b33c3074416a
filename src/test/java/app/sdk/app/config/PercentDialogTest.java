package app.sdk.app.config;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PercentDialogTest {

    @Test
    public void percentIsSkippedWhenTheLayoutHasNoPercentViews() {
        // the layouts' names are hidden, so no run reaches the full-screen branch: this dialog
        // leaves the percent text and icon unassigned as that branch does
        EmptyHolder dialog = new EmptyHolder(RuntimeEnvironment.getApplication(), 100, "title") {
            @Override
            public void init(Context context, int price, String title) {
            }
        };
        dialog.setPercent(0.5f);
        assertNull(dialog.percentText);
    }
}
