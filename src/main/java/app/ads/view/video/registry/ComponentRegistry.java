/*
 * Declares one accessor returning a map from a class to an int-keyed SparseArray of objects.
 */
package app.ads.view.video.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface ComponentRegistry {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
