package unnamed;

/** A parsed vless:// share link: user id, server, transport and TLS/REALITY parameters, remark. */
public final class VlessLink {
    public final String id;
    public final String address;
    public final int port;
    public final String remarks;
    public final String network;
    public final String security;
    public final String sni;
    public final String host;
    public final String path;
    public final String flow;
    public final String fingerprint;
    public final String alpn;
    public final String publicKey;
    public final String shortId;
    public final String spiderX;
    public final String serviceName;
    public final String mode;
    /**
     * This is the only boolean field. port is the only int, and every other field is a String.
     */
    public final boolean allowInsecure;
    public final String headerType;

    /**
     * Each parameter is stored in the field of the same name, in declaration order. Seventeen of
     * the positional parameters are Strings, so swapping two adjacent ones still compiles and
     * silently fills the wrong fields.
     */
    public VlessLink(String id, String address, int port, String remarks, String network, String security,
            String sni, String host, String path, String flow, String fingerprint, String alpn, String publicKey,
            String shortId, String spiderX, String serviceName, String mode, boolean allowInsecure,
            String headerType) {
        this.id = id;
        this.address = address;
        this.port = port;
        this.remarks = remarks;
        this.network = network;
        this.security = security;
        this.sni = sni;
        this.host = host;
        this.path = path;
        this.flow = flow;
        this.fingerprint = fingerprint;
        this.alpn = alpn;
        this.publicKey = publicKey;
        this.shortId = shortId;
        this.spiderX = spiderX;
        this.serviceName = serviceName;
        this.mode = mode;
        this.allowInsecure = allowInsecure;
        this.headerType = headerType;
    }
}
