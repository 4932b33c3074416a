package c.a.a.a.a.n;

import android.content.Context;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/**
 * Stand-in for the MiMo SDK's video ad view (obfuscated SDK internals, served by no registry): it
 * plays nothing; it keeps the ad, the mute state and the listener that playback events go to.
 */
public class a_2 extends FrameLayout {
    public boolean f = true;
    public BaseAdInfo adInfo;
    public u6b1au8070u77d8u8975u7e92u7e92u8975u6b1au7e92_2 listener;

    public a_2(Context context) {
        super(context);
    }

    public void setMute(boolean mute) {
        f = mute;
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setOnVideoAdListener(u6b1au8070u77d8u8975u7e92u7e92u8975u6b1au7e92_2 listener) {
        this.listener = listener;
    }

    /** Playback events of the video ad view. */
    public interface u6b1au8070u77d8u8975u7e92u7e92u8975u6b1au7e92_2 {
        void a();

        void b();

        void b(boolean mute);

        void d();

        void e();

        void a(int position, int duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
