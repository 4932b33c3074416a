/*
 * Activity that only runs the base onCreate and sets no content view.
 */
package ReportIds.net.download.task.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class  EmptyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super. onCreate(savedInstanceState);
    }
}
