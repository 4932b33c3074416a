/*
 * Callback that receives an ad configuration together with its matching request.
 */
package app.callback;

import app.model.AdConfig;
import app.model.AdRequest;

public interface AdCallback {

    void onAdRequest(AdConfig adConfig, AdRequest adRequest);

}
