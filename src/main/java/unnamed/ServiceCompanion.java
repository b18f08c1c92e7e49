package unnamed;

/** SshVpnService's Kotlin companion object; it holds no members that are called. */
public final class ServiceCompanion {
}
