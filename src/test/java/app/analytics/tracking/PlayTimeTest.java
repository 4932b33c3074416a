package app.analytics.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hostapp.MainActivity;
import com.welnofen.ProviderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.analytics.sdk.core.common.AdLogger;

@RunWith(RobolectricTestRunner.class)
public class PlayTimeTest {

    @Test
    public void registeredServiceCountsForegroundSecondsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AdLogger service = (AdLogger) new ProviderRegistry().getProviders().get(AdLogger.class).get(0);
        service.onApplicationAttach(app, app);
        service.onApplicationCreate(app);
        service.onContextInit(app);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdTask task = AdInfo.getInstance().adData.get(0);
        long before = task.enabled;

        service.onActivityResume(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.onActivityPause(screen);
        assertEquals(before + 5, task.enabled);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        service.onActivityResume(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        service.onActivityPause(screen);
        assertEquals(before + 8, task.enabled);
    }
}
