/*
 * Holds two integer values that the constructor sets and that stay readable as public fields or
 * through getters.
 */
package app.ads.view.video.util;

public class AdSession2 {
    public int adData;
    public int enabled;

    public AdSession2(int adData, int enabled) {
        this.adData = adData;
        this.enabled = enabled;
    }

    public int getAdData() {
        return adData;
    }

    public int getEnabled() {
        return enabled;
    }

}
