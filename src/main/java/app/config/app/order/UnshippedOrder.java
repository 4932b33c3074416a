package app.config.app.order;

/**
 * A paid order not delivered yet, with its channel and the time it was stored.
 */
public class UnshippedOrder extends ConsumeOrder {

    public final String extra;
    public final long time;

    public UnshippedOrder(String name, String desc, int status, String code, String icon, String extra, long time) {
        super(name, desc, status, code, icon);
        this.extra = extra;
        this.time = time;
    }

    public String getExtra() {
        return extra;
    }

    public long getTime() {
        return time;
    }
}
