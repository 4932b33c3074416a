/*
 * Holds the outcome of a task as final values, plus a file that can be attached afterwards; the
 * duration is derived from the two timestamps.
 */
package app.core.lib.core.http;

import java.io.File;
import java.util.Map;

public class AdTask {
    public final boolean adPosition;
    public final String adModel;
    public final int adData;
    public final String enabled;
    public final Map<String, String> headers;
    public final long endTime;
    public final long startTime;

    /**
     * This is the only mutable field; it stays null until setFile is called, so callers of getFile
     * must handle null.
     */
    public File file = null;

    /**
     * Subtracts startTime from endTime, so 1500 and 1200 give 300 in the timestamps' own units; a
     * start later than the end yields a negative duration.
     */
    public long getDuration() {
        return endTime - startTime;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * The parameter order puts endTime before startTime, so swapping them at a call site flips the
     * sign of getDuration.
     */
    public AdTask(boolean adPosition, int adData, String enabled, Map<String, String> headers,
                  String adModel, long endTime, long startTime) {
        this.adPosition = adPosition;
        this.adData = adData;
        this.enabled = enabled;
        this.headers = headers;
        this.adModel = adModel;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAdModel() {
        return adModel;
    }

    public boolean isAdPosition() {
        return adPosition;
    }

    public String getEnabled() {
        return enabled;
    }

    public int getAdData() {
        return adData;
    }
}
