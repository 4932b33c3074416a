/*
 * Callback that PollTask calls once, after being enabled.
 */
package sdk.game.sdk;

public interface PollListener {
    void onPoll();
}
