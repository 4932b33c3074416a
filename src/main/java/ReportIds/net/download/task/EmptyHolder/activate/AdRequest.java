package ReportIds.net.download.task.EmptyHolder.activate;

/**
 * What an "open the installed app" prompt shows: the app's title and image, and how long it stays.
 */
public class AdRequest {
    public String title;
    public String image;
    public long duration;

    public AdRequest(String title, String image, long duration) {
        this.title = title;
        this.image = image;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public long getDuration() {
        return duration;
    }
}
