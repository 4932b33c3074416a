package ads.core.utils.app;

/**
 * Marks a digest service.
 */
public interface DigestUtil {
}
