/*
 * Lets the native Ztun layer protect a socket descriptor through the tunnel thread's VPN service.
 */
package com.service.ztun.thread;

import com.talsano.jni.Ztun;

import unnamed.ZtunBinaryTunnelThread;

public final class ZtunSocketProtectCallback implements Ztun.SocketProtectCallback {
    final ZtunBinaryTunnelThread thread;
    
    public ZtunSocketProtectCallback(ZtunBinaryTunnelThread thread) {
        this.thread = thread;
    }
    
    @Override
    public boolean protectFd(int fd) {
        try {
            return thread.vpnService.protect(fd);
        } catch (Exception e) {
            return false;
        }
    }
}
