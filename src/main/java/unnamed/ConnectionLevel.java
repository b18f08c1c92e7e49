package unnamed;

/** Coarse phase of the VPN connection that LogManager.setState derives from a state name. */
public enum ConnectionLevel {
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTH_FAILED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    UNKNOWN_LEVEL
}
