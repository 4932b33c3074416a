package app.sdk.impl;

/**
 * A view an agent offers to the game (its ad or banner view).
 */
public class AdRequest {
}
