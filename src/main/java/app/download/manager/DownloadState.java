/*
 * Holds mutable status and progress for one download key, created and updated by DownloadReceiver
 * and stored in DownloadManager2.states.
 */
package app.download.manager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DownloadState {
    /**
     * Starts true, and nothing shown sets it false.
     */
    public boolean active = true;
    public int status;
    public int progress;

    public DownloadState(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 228) + this.progress + HexDecryptUtils.decrypt(new byte[]{}, 103) + this.active + HexDecryptUtils.decrypt(new byte[]{}, 62) + this.status + "}";
    }
}
