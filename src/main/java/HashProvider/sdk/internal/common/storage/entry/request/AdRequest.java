package HashProvider.sdk.internal.common.storage.entry.request;

/** The request a stored config entry belongs to; the program uses nothing of it but the type. */
public class AdRequest {
}
