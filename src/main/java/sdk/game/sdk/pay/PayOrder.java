/*
 * Holds an order's fixed id, product code and game-side user info, plus a pay state and status
 * that can change. Listener is handed the whole order so it can read the outcome from it.
 */
package sdk.game.sdk.pay;

/**
 * An order the game asks the channel to pay, and its result.
 */
public class PayOrder {
    private final String orderId;
    private final String productCode;
    private final String cpUserInfo;
    /**
     * -1 is none of the listed outcomes, so it marks an order that has no result yet.
     */
    private int payState = -1;
    private String status;

    public interface Listener {
        void onPayResult(PayOrder payOrder);
    }

    public PayOrder(String orderId, String productCode, String cpUserInfo) {
        this.orderId = orderId;
        this.productCode = productCode;
        this.cpUserInfo = cpUserInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getCpUserInfo() {
        return cpUserInfo;
    }

    /** 0 paid, 1 failed, 2 cancelled, -2 channel not ready, -3 no product code. */
    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Leaves out cpUserInfo and status, so a logged order shows only its ids and state.
        return "PayOrder{" + orderId + ", " + productCode + ", state=" + payState + "}";
    }
}
