package ReportIds.net.client.download.task.ads.api;

/**
 * An ad server answer: its HTTP status and body.
 */
public class AdRequest {
    public final int status;
    public final byte[] data;

    public AdRequest(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
