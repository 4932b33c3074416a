package renbezo.base.core.core.model;

/**
 * A file download: its url, the text shown while it loads, and its state.
 */
public class DownloadInfo {
    public int adModel;
    public int loadState;
    public int progress;
    public int mode;
    public String loadingText;
    public String fileUrl;
}
