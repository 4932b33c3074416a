package ad.banner.model.constant;

/**
 * How an ad slot loads its image.
 */
public final class LoadImageType {
    public static final int MEDIA_ONLY = 1;
}
