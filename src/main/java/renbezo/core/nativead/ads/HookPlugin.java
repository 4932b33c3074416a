package renbezo.core.nativead.ads;

import android.view.View;

import renbezo.core.nativead.log.AdLog;
import renbezo.core.nativead.widget.AdRequest;

/**
 * A native ad view's bound views, as its {@link Holder} names them: the root that holds them and the
 * ids of its parts. It hears the ad's video events.
 */
public class HookPlugin implements AdRequest.TaskExecutor {

    private static final String TAG = "HookPlugin";

    private final Holder holder;

    public HookPlugin(Holder holder) {
        this.holder = holder;
    }

    public View getView() {
        return holder.root;
    }

    @Override
    public void onVideoLoad() {
        AdLog.log(TAG, "video loaded");
    }

    @Override
    public void onVideoError(int code, String msg) {
        AdLog.log(TAG, "video error " + code + " " + msg);
    }

    @Override
    public void onVideoAdStartPlay() {
        AdLog.log(TAG, "video started");
    }

    @Override
    public void onVideoAdPaused() {
        AdLog.log(TAG, "video paused");
    }

    @Override
    public void onVideoAdContinuePlay() {
        AdLog.log(TAG, "video resumed");
    }

    @Override
    public void onVideoAdComplete() {
        AdLog.log(TAG, "video complete");
    }

    /** The ids of a native ad view's parts (0 where it has none), under the root that holds them. */
    public static class Holder {
        public final View root;
        public int titleId;
        public int descriptionId;
        public int actionId;
        public int mediaId;
        public int logoId;
        public int iconId;
        public int closeId;

        public Holder(View root) {
            this.root = root;
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setDescriptionId(int id) {
            descriptionId = id;
        }

        public void setActionId(int id) {
            actionId = id;
        }

        public void setMediaId(int id) {
            mediaId = id;
        }

        public void setLogoId(int id) {
            logoId = id;
        }

        public void setIconId(int id) {
            iconId = id;
        }

        public void setCloseId(int id) {
            closeId = id;
        }

        public HookPlugin getPlugin() {
            return new HookPlugin(this);
        }
    }
}
