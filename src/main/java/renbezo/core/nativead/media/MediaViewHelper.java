package renbezo.core.nativead.media;

import android.view.View;

/** Puts a platform's media view (video) in front of what its frame holds. */
public final class MediaViewHelper {

    public static void bindView(View view) {
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }
}
