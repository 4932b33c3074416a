/*
 * Carries one pay order between the channel, the database and the event map. logTag flattens it to
 * strings, and the map constructor rebuilds item, count, step, channel and platform from such a
 * map.
 */
package app.config.app.pay;

import java.util.HashMap;

/**
 * A pay order: the item, its price, the channel and the order's state
 * (0 paid, 1 not paid, 2 given up by the player).
 */
public class AdPopupView {

    public int id;
    public int count;
    public int step;
    /**
     * State codes follow the class comment: 0 paid, 1 not paid, 2 given up. OrderDatabase treats 0
     * as deliverable.
     */
    public int state;
    public int type;
    public int mode;
    /**
     * The string fields start empty, so a fresh order has no null ids.
     */
    public String key = "";
    public String orderId = "";
    public String tradeId = "";
    public String channel = "";
    public String platform = "";

    public AdPopupView() {
    }

    /** An order for the same item as the one {@link #logTag} described. */
    public AdPopupView(HashMap<String, String> params) {
        // Missing or malformed numbers become 0: "5" gives 5, while null or "5x" gives 0.
        id = parseInt(params.get("id"));
        count = parseInt(params.get("count"));
        step = parseInt(params.get("step"));
        // String.valueOf turns a missing key into the text "null", not an empty string.
        channel = String.valueOf(params.get("channel"));
        platform = String.valueOf(params.get("platform"));
    }

    /**
     * The map also carries orderId and tradeId, which the map constructor does not read, so
     * rebuilding an order resets them to empty and its state to 0.
     */
    public static HashMap<String, String> logTag(AdPopupView order) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(order.id));
        params.put("count", String.valueOf(order.count));
        params.put("step", String.valueOf(order.step));
        params.put("channel", order.channel);
        params.put("platform", order.platform);
        params.put("orderId", order.orderId);
        params.put("tradeId", order.tradeId);
        return params;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStep() {
        return step;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
