/*
 * An empty interface with no methods, usable only as a type marker.
 */
package app.ads.view.video.registry.api;

public interface AdListener {
}
