package standin.ssh;

import com.taldalio.native_.SshNative;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for libssh_tunnel, the native SSH tunnel client behind SshNative, under Robolectric
 * (registered in src/test/resources/robolectric.properties): each handle is a {@link TunnelClient}
 * over the Apache MINA SSHD client. Contracts: nativeCreate gives a handle > 0 (nativeInit must
 * have run); nativeConnect is true once TCP (through the HTTP proxy and payload when set, TLS with
 * the SNI when set) and the SSH key exchange are done; nativeAuthenticate is true when the password
 * is taken; nativeStartSocks and nativeStartDnsProxy give the bound port or -1; nativeSendKeepAlive
 * is true when the server answered; the status calls report the live session; nativeClose ends the
 * session but keeps the handle; nativeDestroy forgets it. An unknown handle answers false, -1 or null.
 */
@Implements(value = SshNative.class, isInAndroidSdk = false)
public class ShadowSshNative {
    private static final long AUTH_TIMEOUT_MS = 15_000;

    // Set once per sandbox (the tunnel thread calls nativeInit once per process).
    private static volatile boolean initialized;

    @Implementation
    protected static void nativeInit() {
        TunnelClient.client();
        initialized = true;
    }

    @Implementation
    protected static long nativeCreate(String host, int port) {
        if (!initialized) {
            throw new IllegalStateException("nativeInit has not run");
        }
        return TunnelClient.create(host, port);
    }

    @Implementation
    protected void nativeDestroy(long handle) {
        TunnelClient.destroy(handle);
    }

    @Implementation
    protected boolean nativeConnect(long handle, int timeout, int readTimeout) {
        return TunnelClient.test(handle, c -> c.connect(timeout, readTimeout));
    }

    @Implementation
    protected boolean nativeIsConnected(long handle) {
        return TunnelClient.test(handle, TunnelClient::isConnected);
    }

    @Implementation
    protected boolean nativeAuthenticate(long handle, String user, String password) {
        return TunnelClient.test(handle, c -> c.authenticate(user, password, AUTH_TIMEOUT_MS));
    }

    @Implementation
    protected boolean nativeSendKeepAlive(long handle) {
        return TunnelClient.test(handle, c -> c.sendKeepAlive(AUTH_TIMEOUT_MS));
    }

    @Implementation
    protected int nativeStartSocks(long handle, int port) {
        return TunnelClient.port(handle, c -> c.startSocks(port));
    }

    @Implementation
    protected int nativeStartDnsProxy(long handle, int listenPort, int socksPort, String[] upstreamIps) {
        return TunnelClient.port(handle, c -> c.startDnsProxy(listenPort, socksPort, upstreamIps));
    }

    @Implementation
    protected void nativeStopDnsProxy(long handle) {
        TunnelClient.run(handle, TunnelClient::stopDnsProxy);
    }

    @Implementation
    protected void nativeClose(long handle) {
        TunnelClient.run(handle, TunnelClient::close);
    }

    @Implementation
    protected boolean nativeIsChannelManagerRunning(long handle) {
        return TunnelClient.test(handle, TunnelClient::isConnected);
    }

    @Implementation
    protected void nativeSetPayloadProxy(long handle, String host, String payload, String sni, int port) {
        TunnelClient.run(handle, c -> c.setPayloadProxy(host, payload, sni, port));
    }

    @Implementation
    protected void nativeSetProtectCallback(long handle, SshNative.SocketProtectCallback callback) {
        TunnelClient.run(handle, c -> c.setProtect(callback == null ? null : callback::protectFd));
    }

    @Implementation
    protected void nativeSetResponseLogger(long handle, SshNative.ResponseLoggerCallback callback) {
        TunnelClient.run(handle, c -> c.setLogger(callback == null ? null : callback::onResponse));
    }

    @Implementation
    protected String nativeGetServerBanner(long handle) {
        return TunnelClient.text(handle, TunnelClient::serverBanner);
    }
}
