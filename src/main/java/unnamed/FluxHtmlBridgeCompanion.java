package unnamed;

/** FluxHtmlBridge's (empty) companion object. */
public final class FluxHtmlBridgeCompanion {
}
