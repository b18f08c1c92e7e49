/*
 * Immutable value holder: every field is final and set once by the constructor, so a
 * ConnectionConfig never changes after it is built.
 */
package unnamed;

/** One combination TunnelManagerThread races: server, payload, SNI and HTTP proxy (null when unused). */
public final class ConnectionConfig {
    public final String host;
    public final int port;
    public final String payload;
    public final String sni;
    public final String proxyHost;
    public final Integer proxyPort;
    public final int tunnelType;

    /**
     * Stores each argument as given, with no checks; proxyPort is a boxed Integer, so test it for
     * null before unboxing.
     */
    public ConnectionConfig(String host, int port, String payload, String sni, String proxyHost, Integer proxyPort, int tunnelType) {
        this.host = host;
        this.port = port;
        this.payload = payload;
        this.sni = sni;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.tunnelType = tunnelType;
    }
}
