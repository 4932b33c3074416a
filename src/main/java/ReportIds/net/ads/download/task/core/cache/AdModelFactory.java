package ReportIds.net.ads.download.task.core.cache;

/**
 * Hands out a feed loader's media cache.
 */
public class AdModelFactory {

    public static ChildViewCloseListener createAdModel() {
        return new ChildViewCloseListener();
    }
}
