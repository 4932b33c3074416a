package ad.core.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The activity an ad is shown in: an ad view is added over its content, tagged with its place.
 */
public class AdHost {
    public final Activity activity;

    public AdHost(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addADView(View view, String tag) {
        view.setTag(tag);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        content.addView(view, params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
