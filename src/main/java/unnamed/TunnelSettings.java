/*
 * Immutable holder for one tunnel server configuration: address and port, login credentials, and
 * minimum and maximum session counts for the upload and download directions. All eight values are
 * set once in the constructor and read straight from the public fields.
 */
package unnamed;

/** A valid ZTUN binary configuration: server, login and the up/down session ranges. */
public final class TunnelSettings {
    public final String host;
    public final int port;
    public final String user;
    public final String password;
    /**
     * Session bounds are stored exactly as passed; nothing here checks their ranges or their
     * order.
     */
    public final int upMinSessions;
    public final int upMaxSessions;
    public final int downMinSessions;
    public final int downMaxSessions;

    public TunnelSettings(String host, int port, String user, String password,
                          int upMinSessions, int upMaxSessions, int downMinSessions, int downMaxSessions) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.upMinSessions = upMinSessions;
        this.upMaxSessions = upMaxSessions;
        this.downMinSessions = downMinSessions;
        this.downMaxSessions = downMaxSessions;
    }
}
