package standin.ztun;

import com.talsano.jni.Ztun;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import standin.ssh.TunnelClient;

/**
 * Stands in for the native ZTUN client library behind Ztun, under Robolectric (registered in
 * src/test/resources/robolectric.properties). No ZTUN server can be had, so both families carry
 * the tunnel over SSH: each handle is a {@link TunnelClient} (Apache MINA SSHD client) meant for
 * the SSH stand-in, standin.ssh.SshServerStandin. Standard family: as SshNative's natives; Connect
 * tries maxRetry times (at least once) with timeoutSec; SetPayloadProxy's hostInPayload is the TLS
 * SNI when not empty, pingPayload is only logged. Binary family: BinaryCreate
 * keeps the user and password it is given; BinaryConnect connects and authenticates with them;
 * BinaryReconnect does that again on the same handle and starts SOCKS again on the same port;
 * BinaryIsConnected is true while the authenticated session lives; BinaryStartSocks and
 * BinaryStartDnsProxy give the bound port (> 0) or -1; BinaryGetLastFailure the last failure text
 * or ""; the transfer config is only logged (MINA has no multiplexed sessions). Handle 0 or an
 * unknown handle answers false, -1, "" or null.
 */
@Implements(value = Ztun.class, isInAndroidSdk = false)
public class ShadowZtun {
    private static final long AUTH_TIMEOUT_MS = 15_000;
    private static final int BINARY_TIMEOUT_MS = 10_000;
    private static final Map<Long, String[]> BINARY_LOGINS = new ConcurrentHashMap<>();

    // Set once per sandbox (the runners call Init once per process).
    private static volatile boolean initialized;

    @Implementation
    protected static void Init() {
        TunnelClient.client();
        initialized = true;
    }

    @Implementation
    protected static long Create(String host, int port) {
        if (!initialized) {
            throw new IllegalStateException("Init has not run");
        }
        return TunnelClient.create(host, port);
    }

    @Implementation
    protected static long BinaryCreate(String host, int port, String user, String password) {
        long handle = Create(host, port);
        BINARY_LOGINS.put(handle, new String[] {user, password});
        return handle;
    }

    @Implementation
    protected void Destroy(long handle) {
        TunnelClient.destroy(handle);
    }

    @Implementation
    protected static void BinaryDestroy(long handle) {
        BINARY_LOGINS.remove(handle);
        TunnelClient.destroy(handle);
    }

    @Implementation
    protected boolean Connect(long handle, int timeoutSec, int maxRetry) {
        for (int attempt = 0; attempt < Math.max(1, maxRetry); attempt++) {
            if (TunnelClient.test(handle, c -> c.connect(timeoutSec * 1000, timeoutSec * 1000))) return true;
        }
        return false;
    }

    @Implementation
    protected boolean BinaryConnect(long handle) {
        String[] login = BINARY_LOGINS.get(handle);
        return login != null && TunnelClient.test(handle, c -> c.connect(BINARY_TIMEOUT_MS, BINARY_TIMEOUT_MS)
                && c.authenticate(login[0], login[1], AUTH_TIMEOUT_MS));
    }

    @Implementation
    protected boolean BinaryReconnect(long handle) {
        int socks = TunnelClient.port(handle, TunnelClient::socksPort);
        return BinaryConnect(handle) && (socks <= 0 || TunnelClient.port(handle, c -> c.startSocks(socks)) == socks);
    }

    @Implementation
    protected boolean Authenticate(long handle, String user, String pass) {
        return TunnelClient.test(handle, c -> c.authenticate(user, pass, AUTH_TIMEOUT_MS));
    }

    @Implementation
    protected boolean SendKeepAlive(long handle) {
        return TunnelClient.test(handle, c -> c.sendKeepAlive(AUTH_TIMEOUT_MS));
    }

    @Implementation
    protected int StartSocksProxy(long handle, int port) {
        return TunnelClient.port(handle, c -> c.startSocks(port));
    }

    @Implementation
    protected int BinaryStartSocks(long handle, int port) {
        return StartSocksProxy(handle, port);
    }

    @Implementation
    protected int StartDnsProxy(long handle, int listenPort, int socksPort, String[] upstreamIps) {
        return TunnelClient.port(handle, c -> c.startDnsProxy(listenPort, socksPort, upstreamIps));
    }

    @Implementation
    protected int BinaryStartDnsProxy(long handle, int port, int socksPort, String[] dnsServers) {
        return StartDnsProxy(handle, port, socksPort, dnsServers);
    }

    @Implementation
    protected void StopDnsProxy(long handle) {
        TunnelClient.run(handle, TunnelClient::stopDnsProxy);
    }

    @Implementation
    protected void BinaryStopDnsProxy(long handle) {
        StopDnsProxy(handle);
    }

    @Implementation
    protected String GetServerBanner(long handle) {
        return TunnelClient.text(handle, TunnelClient::serverBanner);
    }

    @Implementation
    protected String BinaryGetLastFailure(long handle) {
        String failure = TunnelClient.text(handle, TunnelClient::lastFailure);
        return failure == null ? "" : failure;
    }

    @Implementation
    protected void Close(long handle) {
        TunnelClient.run(handle, TunnelClient::close);
    }

    @Implementation
    protected void BinaryClose(long handle) {
        Close(handle);
    }

    @Implementation
    protected boolean IsConnected(long handle) {
        return TunnelClient.test(handle, TunnelClient::isConnected);
    }

    @Implementation
    protected boolean BinaryIsConnected(long handle) {
        return TunnelClient.test(handle, TunnelClient::isAuthenticated);
    }

    @Implementation
    protected boolean IsChannelManagerRunning(long handle) {
        return IsConnected(handle);
    }

    @Implementation
    protected void SetPayloadProxy(long handle, String proxyHost, String payload, String hostInPayload,
            String pingPayload, int proxyPort) {
        TunnelClient.run(handle, c -> {
            c.setPayloadProxy(proxyHost, payload, hostInPayload, proxyPort);
            c.log("ping payload: " + pingPayload);
        });
    }

    @Implementation
    protected void BinarySetTcpMuxTransferConfig(long handle, boolean enableTcpMux, int tcpMuxMaxChannels,
            int tcpMuxMaxPendingOpens, int tcpMuxPingIntervalSec, int upMinSessions, int upMaxSessions,
            int downMinSessions, int downMaxSessions) {
        TunnelClient.run(handle, c -> c.log("transfer config: tcp mux " + enableTcpMux + " (" + tcpMuxMaxChannels
                + ", " + tcpMuxMaxPendingOpens + ", " + tcpMuxPingIntervalSec + "), up sessions " + upMinSessions
                + ".." + upMaxSessions + ", down sessions " + downMinSessions + ".." + downMaxSessions));
    }

    @Implementation
    protected void SetProtectCallback(long handle, Ztun.SocketProtectCallback callback) {
        TunnelClient.run(handle, c -> c.setProtect(callback == null ? null : callback::protectFd));
    }

    @Implementation
    protected void BinarySetProtectCallback(long handle, Ztun.SocketProtectCallback callback) {
        SetProtectCallback(handle, callback);
    }

    @Implementation
    protected void SetResponseLogger(long handle, Ztun.ResponseLoggerCallback callback) {
        TunnelClient.run(handle, c -> c.setLogger(callback == null ? null : callback::onResponse));
    }

    @Implementation
    protected void BinarySetResponseLogger(long handle, Ztun.ResponseLoggerCallback callback) {
        SetResponseLogger(handle, callback);
    }
}
