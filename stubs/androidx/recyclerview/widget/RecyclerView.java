package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx.recyclerview's RecyclerView (an AAR on Google's Maven, not served here): the
 * code only names it as a view type, so a plain container that layouts can declare.
 */
public class RecyclerView extends FrameLayout {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
