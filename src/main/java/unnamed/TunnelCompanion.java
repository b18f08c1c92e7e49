package unnamed;

/** TunnelManagerThread's Kotlin companion object; the thread locks on it for the one native init. */
public final class TunnelCompanion {
}
