package app.config.app.order;

/**
 * A paid order the game may deliver: its code (the order id), item, trade id and state.
 */
public class ConsumeOrder {

    public final String name;
    public final String desc;
    public final int status;
    public final String code;
    public final String icon;

    public ConsumeOrder(String name, String desc, int status, String code, String icon) {
        this.name = name;
        this.desc = desc;
        this.status = status;
        this.code = code;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }
}
