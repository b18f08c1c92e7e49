/*
 * Wraps one native SSH tunnel client, identified by a long handle, behind Java methods that each
 * take handleLock, read the handle and pass it to a matching native method. Methods that do work
 * go through checkHandle, which reports a zero handle to Diagnostics.fail. Status queries, close
 * and stopDnsProxy instead return false or do nothing on a zero handle. destroy zeroes the handle
 * under the lock and frees it afterwards, so every later call sees zero. Instances come from the
 * public constructor taking a DefaultConstructorMarker, since the plain constructor is private.
 */
package com.taldalio.native_;

import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Diagnostics;
import unnamed.SshNativeCompanion;

public final class SshNative {

    /**
     * Callback used to protect each native socket fd from VPN routing.
     */
    public interface SocketProtectCallback {
        boolean protectFd(int fd);
    }

    public interface ResponseLoggerCallback {
        void onResponse(String msg);
    }

    public static final SshNativeCompanion Companion = new SshNativeCompanion();
    private static final String TAG = "SshNative";
    /**
     * Zero means destroyed; after construction only destroy writes it, and every read and write
     * happens under handleLock.
     */
    private long handle;
    /**
     * Held across each native call, so destroy cannot zero the handle while a wrapper is still
     * using it.
     */
    private final Object handleLock;

    static {
        // Runs in the static initialiser, so the library is loaded before any static or instance
        // native method of this class can be called.
        System.loadLibrary("ssh_tunnel");
    }

    private SshNative(long handle) {
        this.handle = handle;
        this.handleLock = new Object();
    }

    // Static native methods
    public static native long nativeCreate(String host, int port);
    public static native void nativeInit();

    // Instance native methods
    private native void nativeDestroy(long handle);
    private native boolean nativeConnect(long handle, int timeout, int readTimeout);
    private native boolean nativeIsConnected(long handle);
    private native boolean nativeAuthenticate(long handle, String user, String password);
    private native boolean nativeIsAuthenticated(long handle);
    private native boolean nativeSendKeepAlive(long handle);
    private native int nativeStartSocks(long handle, int port);
    private native int nativeStartDnsProxy(long handle, int listenPort, int socksPort, String[] upstreamIps);
    private native boolean nativeIsDnsProxyRunning(long handle);
    private native void nativeStopDnsProxy(long handle);
    private native int nativeGetRawFd(long handle);
    private native void nativeClose(long handle);
    private native boolean nativeIsChannelManagerRunning(long handle);
    private native void nativeSetPayloadProxy(long handle, String host, String payload, String sni, int port);
    private native void nativeSetProtectCallback(long handle, SshNative.SocketProtectCallback callback);
    private native void nativeSetResponseLogger(long handle, SshNative.ResponseLoggerCallback callback);
    private native String nativeGetServerBanner(long handle);

    /**
     * Callers hold handleLock over this check and the native call that follows, so a destroy() on
     * another thread cannot zero and free the handle between them.
     */
    private void checkHandle() {
        if (this.handle != 0L) {
            return;
        }
        Diagnostics.fail("Native handle already destroyed");
    }

    public final boolean authenticate(String username, String password) {
        synchronized (handleLock) {
            checkHandle();
            return nativeAuthenticate(handle, username, password);
        }
    }

    /**
     * Leaves the handle non-zero, so status queries still reach native code after close; only
     * destroy zeroes it. On a zero handle this does nothing rather than failing.
     */
    public final void close() {
        synchronized (handleLock) {
            long it = handle;
            if (it != 0L) {
                nativeClose(it);
            }
        }
    }

    public final boolean connect(int timeoutMs, int readTimeoutMs) {
        synchronized (handleLock) {
            checkHandle();
            return nativeConnect(handle, timeoutMs, readTimeoutMs);
        }
    }

    /**
     * Only one caller can read the non-zero handle and set it to zero, so a repeated or racing
     * destroy returns early and the handle is freed at most once.
     */
    public final void destroy() {
        long currentHandle;
        synchronized (handleLock) {
            currentHandle = handle;
            if (currentHandle == 0) return;
            handle = 0L;
        }
        // Zeroing had to wait for handleLock, so no wrapper is inside a native call with this
        // handle when it is freed, and none can start one.
        try {
            nativeDestroy(currentHandle);
        } catch (Exception e) {
            Log.e(TAG, "Error destroying native handle: " + e.getMessage());
        }
    }

    public final int getRawFd() {
        synchronized (handleLock) {
            checkHandle();
            return nativeGetRawFd(handle);
        }
    }

    /**
     * On a zero handle this returns false instead of failing, so it may be polled after destroy;
     * the other three status queries below follow the same rule.
     */
    public final boolean isAuthenticated() {
        synchronized (handleLock) {
            long it = handle;
            if (it != 0L) {
                return nativeIsAuthenticated(it);
            }
        }
        return false;
    }

    public final boolean isChannelManagerRunning() {
        synchronized (handleLock) {
            long it = handle;
            if (it != 0L) {
                return nativeIsChannelManagerRunning(it);
            }
        }
        return false;
    }

    public final boolean isConnected() {
        synchronized (handleLock) {
            long it = handle;
            if (it != 0L) {
                return nativeIsConnected(it);
            }
        }
        return false;
    }

    public final boolean isDnsProxyRunning() {
        synchronized (handleLock) {
            long it = handle;
            if (it != 0L) {
                return nativeIsDnsProxyRunning(it);
            }
        }
        return false;
    }

    /**
     * Unlike the status queries, this goes through checkHandle, so calling it after destroy is
     * reported as a failure.
     */
    public final boolean sendKeepAlive() {
        synchronized (handleLock) {
            checkHandle();
            return nativeSendKeepAlive(handle);
        }
    }

    public final void setProtectCallback(SocketProtectCallback callback) {
        synchronized (handleLock) {
            checkHandle();
            // No Java field keeps the callback; it is handed straight to native code.
            nativeSetProtectCallback(handle, callback);
        }
    }

    public final void setResponseLogger(ResponseLoggerCallback callback) {
        synchronized (handleLock) {
            checkHandle();
            nativeSetResponseLogger(handle, callback);
        }
    }

    public final void setPayloadProxy(String payload, String proxyHost, String sni, int proxyPort) {
        synchronized (handleLock) {
            checkHandle();
            // The Java parameters take payload before proxyHost, but the native call receives
            // proxyHost first; e.g. setPayloadProxy(p, h, s, 80) passes (h, p, s, 80).
            nativeSetPayloadProxy(handle, proxyHost, payload, sni, proxyPort);
        }
    }

    public final int startDnsProxy(int listenPort, int socksPort, String[] upstreamIps) {
        synchronized (handleLock) {
            checkHandle();
            return nativeStartDnsProxy(handle, listenPort, socksPort, upstreamIps);
        }
    }

    public final int startSocks(int port) {
        synchronized (handleLock) {
            checkHandle();
            return nativeStartSocks(handle, port);
        }
    }

    /**
     * A no-op on a zero handle, so it can run after destroy without failing.
     */
    public final void stopDnsProxy() {
        synchronized (handleLock) {
            long it = handle;
            if (it != 0L) {
                nativeStopDnsProxy(it);
            }
        }
    }

    public final String getServerBanner() {
        synchronized (handleLock) {
            checkHandle();
            String nativeServerBanner = nativeGetServerBanner(handle);
            // A null banner from native code becomes "", so callers never see null.
            return nativeServerBanner != null ? nativeServerBanner : "";
        }
    }

    /**
     * Forwards to the private constructor; the marker argument is ignored.
     */
    public SshNative(long handle, DefaultConstructorMarker defaultConstructorMarker) {
        this(handle);
    }

}
