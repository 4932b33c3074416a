package ads.sdk.core.manager;

import android.app.Activity;
import android.view.View;

/** Where a platform puts the view of the ad it opens. */
public interface AdContainer {
    void addADView(View view, String containerTag);

    Activity getActivity();
}
