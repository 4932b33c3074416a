package ads.sdk.core.nativead;

/** A native ad a platform hands out for an ad slot. */
public class NativeAd {
}
