package renbezo.platform.core.support.shared.util;

import android.content.Context;

import app.download.util.ContextHolder;

/**
 * The app's resources by name: layouts, view ids, drawables, colours and animations (0 when the app
 * has none of that name).
 */
public final class ClassFinder {

    public static int getLayoutId(String name) {
        return find(name, "layout");
    }

    public static int getViewId(String name) {
        return find(name, "id");
    }

    public static int getDrawableId(String name) {
        return find(name, "drawable");
    }

    public static int getColorId(String name) {
        return find(name, "color");
    }

    public static int getAnimId(String name) {
        return find(name, "anim");
    }

    static int find(String name, String type) {
        Context context = ContextHolder.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
