/*
 * Base of the five hook classes; any call to onState throws NullPointerException unless a subclass
 * overrides it.
 */
package app.ads.model.model;

public class EmptyHolder {
    public void onState(int state) {
        throw null;
    }
}
