package renbezo.platform.core.support.shared.util;

/**
 * The layout of a banner template: the layout named by the template type.
 */
public final class AdPlatform {

    public static int getTemplateLayout(String templateType) {
        return ClassFinder.getLayoutId(templateType);
    }
}
