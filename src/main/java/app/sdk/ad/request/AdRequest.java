package app.sdk.ad.request;

/**
 * An ad request, known by its id.
 */
public class AdRequest {
    public final int id;

    public AdRequest(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
