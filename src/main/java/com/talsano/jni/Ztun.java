package com.talsano.jni;

import android.util.Log;

import com.main.utils.StringObfuscator;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.Diagnostics;
import unnamed.ZtunCompanion;

/**
 * Wrapper for the native ZTun client library.
 *
 * <p>Mirrors the structure of {@link com.taldalio.native_.SshNative}.
 *
 * @param handle       Opaque native handle.
 * @param binary  When {@code true} the handle was created via
 *                     {@link #BinaryCreate} (ZTun Binary mode) and only
 *                     Binary-mode native functions may be called on it.
 */

public final class Ztun {

    // ── Callback interfaces ───────────────────────────────────────────────────

    /**
     * Called with each native socket fd so it can be protected from VPN routing.
     */
    public interface SocketProtectCallback {
        boolean protectFd(int fd);
    }

    /**
     * Receives log messages from the native layer.
     */
    public interface ResponseLoggerCallback {
        void onResponse(String message);
    }

    public static final ZtunCompanion Companion = new ZtunCompanion();
    private static final String TAG = "Ztun";

    static {
        // The library name is computed during class initialisation. A failed load is logged, as
        // FluxNative does; each native method then throws UnsatisfiedLinkError, which the
        // runners report.
        try {
            System.loadLibrary(StringObfuscator.getLibZtunClient());
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to load the ZTUN client: " + e.getMessage());
        }
    }

    /**
     * 0 after destroy(). binary is fixed at construction. It selects, for every wrapper, whether
     * the Binary* native family or the standard one is used.
     */
    private long handle;
    private final boolean binary;
    /**
     * Guards handle for the locked wrappers and for destroy(). destroy() clears the field under
     * this lock before it frees.
     */
    private final Object handleLock = new Object();

    private Ztun(long handle, boolean binary) {
        this.handle = handle;
        this.binary = binary;
    }

    // ── Static / factory ─────────────────────────────────────────────────────

    /**
     * Allocate a new ZTun client.
     *
     * @param host     Server hostname or IP.
     * @param port     Server port.
     * @return Opaque native handle.
     */
    public static native long Create(String host, int port);
    /**
     * Allocate a new ZTun Binary client.
     *
     * <p>The returned handle is incompatible with the standard-client functions;
     * use only the Binary-mode native methods on it.
     *
     * @return Opaque native handle.
     */
    public static native long BinaryCreate(String sshHost, int sshPort,
                                           String ztunBinaryPath,
                                           String pacKey);

    public static native void Init();

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    /**
     * Free the native ZTun client.
     * The handle must not be used after this call.
     */
    private native void Destroy(long handle);
    /**
     * Free a ZTun Binary client handle.
     */
    private static native void BinaryDestroy(long handle);

    // ── Core ──────────────────────────────────────────────────────────────────

    /**
     * Connect to the server.
     *
     * @return {@code true} if connected successfully, {@code false} otherwise.
     */
    private native boolean Connect(long handle, int timeoutSec, int maxRetry);
    /**
     * Connect a ZTun Binary handle.
     *
     * @return {@code true} if connected successfully.
     */
    private native boolean BinaryConnect(long handle);

    /**
     * Authenticate against the server.
     *
     * @return {@code true} if authentication succeeded.
     */
    private native boolean Authenticate(long handle, String user, String pass);

    private native boolean SendKeepAlive(long handle);

    // ── Proxy (DNS) ───────────────────────────────────────────────────────────

    private native int StartSocksProxy(long handle, int port);

    private native int StartDnsProxy(long handle, int listenPort, int socksPort,
                                     String[] upstreamIps);

    private native void StopDnsProxy(long handle);

    // ── Utility ───────────────────────────────────────────────────────────────

    private native int GetRawFd(long handle);

    private native String GetServerBanner(long handle);

    private native void Close(long handle);

    private native boolean IsChannelManagerRunning(long handle);

    private native boolean IsAuthenticated(long handle);

    private native boolean IsDnsProxyRunning(long handle);

    private native void SetTunnelConfig(
            long handle,
            int tun2socksMtu,
            String tun2socksUdpgwAddr);

    // ── Callbacks ─────────────────────────────────────────────────────────────

    /**
     * Register a {@link SocketProtectCallback} for native sockets.
     */
    private native void SetProtectCallback(long handle,
                                           SocketProtectCallback callback);

    private native void SetPayloadProxy(long handle, String proxyHost,
                                        String payload, String hostInPayload,
                                        String pingPayload, int proxyPort);

    /**
     * Register a {@link ResponseLoggerCallback} to receive native log messages.
     */
    private native void SetResponseLogger(long handle,
                                          ResponseLoggerCallback callback);

    private native boolean IsConnected(long handle);

    /**
     * Pass the transport-tuning parameters to a Binary handle.
     */
    private native void BinarySetTcpMuxTransferConfig(long handle,
                                                       boolean enableTcpMux, int tcpMuxMaxChannels,
                                                       int tcpMuxMaxPendingOpens, int tcpMuxPingIntervalSec,
                                                       int tcpMuxPongTimeoutSec, int smuxMaxFrameSize,
                                                       int smuxMaxReceiveBuffer, int kcpRcvWndSize);

    /**
     * Register a {@link SocketProtectCallback} for the Binary handle.
     */
    private native void BinarySetProtectCallback(long handle,
                                                  SocketProtectCallback callback);

    /**
     * Register a {@link ResponseLoggerCallback} for the Binary handle.
     */
    private native void BinarySetResponseLogger(long handle,
                                                 ResponseLoggerCallback callback);

    /** Reconnect the Binary handle. */
    private native boolean BinaryReconnect(long handle);
    private native boolean BinaryIsConnected(long handle);
    private native void BinaryClose(long handle);

    private native int BinaryStartSocks(long handle, int port);

    private native String BinaryGetLastFailure(long handle);

    /**
     * Start the DNS proxy for a Binary handle.
     */
    private native int BinaryStartDnsProxy(long handle, int port,
                                            int socksPort,
                                            String[] dnsServers);

    private native void BinaryStopDnsProxy(long handle);

    // ── Handle-safe wrappers ──────────────────────────────────────────────────

    private void checkHandle() {
        // Zero marks a destroyed handle. The call is reported through Diagnostics.fail. This reads
        // handle without the lock.
        if (handle != 0L) return;
        Diagnostics.fail("ZTun handle already destroyed");
    }

    /** @see #Connect */
    public final boolean connect(int timeoutSec, int maxRetry) {
        checkHandle();
        return Connect(handle, timeoutSec, maxRetry);
    }

    /** @see #BinaryConnect */
    public final boolean connectBinary() {
        // Only the mode is checked here. On a standard handle the call is reported, and false is
        // returned if Diagnostics.fail returns.
        if (!binary) { Diagnostics.fail("Not a ZTun Binary handle"); return false; }
        return BinaryConnect(handle);
    }

    /** @see #Authenticate */
    public final boolean authenticate(String user, String pass) {
        checkHandle();
        return Authenticate(handle, user, pass);
    }

    public final void setTunnelConfig(
            int tun2socksMtu,
            String tun2socksUdpgwAddr) {
        checkHandle();
        SetTunnelConfig(handle, tun2socksMtu, tun2socksUdpgwAddr);
    }

    /** Register the callback with the native socket layer. */
    public final void setProtectCallback(SocketProtectCallback callback) {
        // Callbacks must be registered through the same function family that created the handle. A
        // Binary handle uses the Binary* setter, and any other handle uses the standard one.
        checkHandle();
        if (binary) BinarySetProtectCallback(handle, callback);
        else SetProtectCallback(handle, callback);
    }

    public final void setResponseLogger(ResponseLoggerCallback callback) {
        checkHandle();
        if (binary) BinarySetResponseLogger(handle, callback);
        else SetResponseLogger(handle, callback);
    }

    public final void setPayloadProxy(String proxyHost,
            String payload, String hostInPayload,
            String pingPayload, int proxyPort) {
        checkHandle();
        SetPayloadProxy(handle, proxyHost, payload, hostInPayload, pingPayload, proxyPort);
    }

    /**
     * Transfer transport-tuning parameters to a Binary handle.
     */
    public final void setBinaryTransferConfig(
            boolean enableTcpMux,
            int tcpMuxMaxChannels,
            int tcpMuxMaxPendingOpens,
            int tcpMuxPingIntervalSec,
            int tcpMuxPongTimeoutSec,
            int smuxMaxFrameSize,
            int smuxMaxReceiveBuffer,
            int kcpRcvWndSize) {
        // Only Binary handles take these parameters. On a standard handle the call is reported and
        // nothing reaches native code.
        if (binary) {
            BinarySetTcpMuxTransferConfig(handle,
                    enableTcpMux, tcpMuxMaxChannels, tcpMuxMaxPendingOpens,
                    tcpMuxPingIntervalSec, tcpMuxPongTimeoutSec,
                    smuxMaxFrameSize, smuxMaxReceiveBuffer,
                    kcpRcvWndSize);
        } else {
            Diagnostics.fail("Not a ZTun Binary handle");
        }
    }

    /** @see #SendKeepAlive */
    public final boolean sendKeepAlive() {
        // Returns false on a destroyed handle instead of reporting it. A periodic keepalive that
        // races destroy() just sees a failed send.
        synchronized (handleLock) {
            long localHandle = handle;
            if (localHandle == 0L) return false;
            return SendKeepAlive(localHandle);
        }
    }

    /** @see #StartSocksProxy */
    public final int startSocks(int port) {
        checkHandle();
        return StartSocksProxy(handle, port);
    }

    /** @see #StartDnsProxy */
    public final int startDnsProxy(int listenPort,
            int socksPort, String[] upstreamIps) {
        checkHandle();
        return StartDnsProxy(handle, listenPort, socksPort, upstreamIps);
    }

    /** @see #GetRawFd */
    public final int getRawFd() {
        checkHandle();
        return GetRawFd(handle);
    }

    /**
     * Checking and calling inside one lock keeps destroy() from freeing the handle mid-query. A
     * destroyed instance answers false.
     */
    public final boolean isConnected() {
        synchronized (handleLock) {
            long localHandle = handle;
            if (localHandle == 0L) return false;
            return IsConnected(localHandle);
        }
    }

    public final boolean isAuthenticated() {
        synchronized (handleLock) {
            long localHandle = handle;
            if (localHandle == 0L) return false;
            return IsAuthenticated(localHandle);
        }
    }

    public final boolean isChannelManagerRunning() {
        synchronized (handleLock) {
            long localHandle = handle;
            if (localHandle == 0L) return false;
            return IsChannelManagerRunning(localHandle);
        }
    }
    public final boolean isDnsProxyRunning() {
        synchronized (handleLock) {
            long localHandle = handle;
            if (localHandle == 0L) return false;
            return IsDnsProxyRunning(localHandle);
        }
    }

    /** Release the native client handle. The instance must not be used afterwards. */
    public final void destroy() {
        // Zeroing happens under the lock and freeing after it. A second call finds 0 and returns,
        // so the handle is freed at most once.
        long localHandle;
        synchronized (handleLock) {
            localHandle = handle;
            if (localHandle == 0L) return;
            handle = 0L;
        }
        try {
            // Freeing uses the family that matches the handle's mode. Binary handles go to the
            // static BinaryDestroy, and standard handles go to the instance Destroy.
            if (binary) {
                Companion.getClass();
                BinaryDestroy(localHandle);
            } else {
                Destroy(localHandle);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error destroying native handle: " + e.getMessage());
        }
    }

    /** @see #StopDnsProxy */
    public final void stopDnsProxy() {
        // Dispatch happens under the lock. A destroyed handle is a silent no-op rather than a
        // reported error.
        synchronized (handleLock) {
            long localHandle = handle;
            if (localHandle == 0L) return;
            if (binary) BinaryStopDnsProxy(localHandle);
            else StopDnsProxy(localHandle);
        }
    }

    /** @see #Close */
    public final void close() {
        // Leaves handle set, unlike destroy(). Locked getters keep calling native code on the
        // closed handle.
        synchronized (handleLock) {
            long localHandle = handle;
            if (localHandle == 0L) return;
            if (binary) BinaryClose(localHandle);
            else Close(localHandle);
        }
    }

    // ── Binary-specific wrappers ─────────────────────────────────────────────

    /** Proxy to {@link #BinaryIsConnected}. Returns {@code false} for non-Binary handles. */
    public final boolean isBinaryConnected() {
        // Standard and destroyed handles answer false without any native call. This check reads
        // handle outside the lock.
        if (!binary || handle == 0L) return false;
        return BinaryIsConnected(handle);
    }

    /** Proxy to {@link #BinaryReconnect}. Returns {@code false} for non-Binary handles. */
    public final boolean reconnectBinary() {
        if (!binary) { Diagnostics.fail("Not a ZTun Binary handle"); return false; }
        return BinaryReconnect(handle);
    }

    /** Proxy to {@link #BinaryStartSocks}. Returns 0 for non-Binary handles. */
    public final int startBinarySocks(int port) {
        // A standard handle is reported, and 0 is returned if Diagnostics.fail returns.
        if (!binary) { Diagnostics.fail("Not a ZTun Binary handle"); return 0; }
        return BinaryStartSocks(handle, port);
    }

    /** Proxy to {@link #BinaryGetLastFailure}. Returns empty string for non-Binary handles. */
    public final String getBinaryLastFailure() {
        // Yields "" for a standard handle, a destroyed handle, or a null native result. Callers
        // can concatenate the result without a null check.
        if (!binary || handle == 0L) return "";
        String result = BinaryGetLastFailure(handle);
        return result != null ? result : "";
    }

    public final int startBinaryDnsProxy(int listenPort,
            int socksPort, String[] upstreamIps) {
        // Like startBinarySocks, a standard handle yields 0 after the report.
        if (!binary) { Diagnostics.fail("Not a ZTun Binary handle"); return 0; }
        return BinaryStartDnsProxy(handle, listenPort, socksPort, upstreamIps);
    }

    public final String getServerBanner() {
        synchronized (handleLock) {
            long localHandle = handle;
            // A destroyed handle yields "" rather than a report. A null native result is also
            // mapped to "".
            if (localHandle == 0L) return "";
            String result = GetServerBanner(localHandle);
            return result != null ? result : "";
        }
    }

    public Ztun(long handle, boolean binary, DefaultConstructorMarker defaultConstructorMarker) {
        this(handle, binary);
    }

    /** Bit 2 of the mask selects the default {@code binary = false}. */
    public Ztun(long handle, boolean binary, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // If the 2 bit of defaultsMask is set, binary is forced to false. For example, a mask of 2
        // or 3 makes a standard instance even when binary is true, while a mask of 0 or 1 keeps
        // the argument.
        this(handle, (defaultsMask & 2) != 0 ? false : binary);
    }
}
