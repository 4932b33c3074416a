/*
 * Checks that an AdRequest subclass overriding only onLoad, onShow and onHide gets a
 * NullPointerException from the inherited onState.
 */
package app.ads.model.model;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

import app.ads.model.AdCatalog;

public class AdBasesTest {

    @Test
    public void anAdapterThatDoesNotOverrideOnStateFailsThere() {
        AdRequest adapter = new AdRequest() {
            @Override
            public void onLoad(AdCatalog.AdInfo adInfo) {
            }

            @Override
            public void onShow(AdCatalog.AdInfo adInfo, AdCatalog.EmptyHolder callback) {
            }

            @Override
            public void onHide(AdCatalog.AdInfo adInfo) {
            }
        };
        assertThrows(NullPointerException.class, () -> adapter.onState(1));
    }
}
