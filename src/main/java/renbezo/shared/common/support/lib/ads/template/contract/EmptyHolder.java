package renbezo.shared.common.support.lib.ads.template.contract;

/**
 * The end page of a video template: the page shown once the video is over.
 */
public interface EmptyHolder {
}
